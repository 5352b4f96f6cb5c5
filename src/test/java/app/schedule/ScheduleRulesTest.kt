/*
 * Checks two schedule helpers: turning h:mm:ss.f countdown text into seconds, and deciding whether
 * a time range on given weekdays contains now.
 */
package app.schedule

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ScheduleRulesTest {

    @Test
    fun countdownTextGivesSecondsAndOtherTextNever() {
        assertEquals(30L, DurationParser.parseDurationSeconds("0:00:30.0"))
        // 01:02:03.5 gives 3600 + 120 + 3 = 3723 seconds, with the fraction dropped.
        assertEquals(3723L, DurationParser.parseDurationSeconds("01:02:03.5"))
        // Text without the hour part gives Long.MAX_VALUE instead of a number.
        assertEquals(Long.MAX_VALUE, DurationParser.parseDurationSeconds("00:30"))
    }

    @Test
    fun showIsOnAirOnlyOnItsDaysAndWithinItsTimes() {
        val now = System.currentTimeMillis()
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val hour = 3_600_000L

        assertTrue(WeekChecker.isInRangeOnWeekDays(now - hour, now + hour, setOf(today)))
        // today % 7 + 1 is the next weekday in Calendar's 1..7 numbering, so Saturday, 7, wraps to
        // Sunday, 1.
        assertFalse(WeekChecker.isInRangeOnWeekDays(now - hour, now + hour, setOf(today % 7 + 1)))
        // A range that ended an hour ago fails even on today's weekday.
        assertFalse(WeekChecker.isInRangeOnWeekDays(now - 2 * hour, now - hour, setOf(today)))
    }
}
