/*
 * Tests whether today is an allowed weekday and whether the current time of day lies within a
 * millisecond range, judged on the date of startMillis.
 */
package app.schedule

import java.util.Calendar

object WeekChecker {
    fun isInRangeOnWeekDays(startMillis: Long, endMillis: Long, weekDays: Set<Int>): Boolean {
        val todayCal = Calendar.getInstance()
        if (!weekDays.contains(todayCal.get(Calendar.DAY_OF_WEEK))) return false

        // current time of day moved onto the date of startMillis
        todayCal.timeInMillis = startMillis
        // For example, now Wednesday 11:00 with a range of Monday 10:00 to 12:00 gives Monday
        // 11:00, which is inside the range.
        val todayStartCal = Calendar.getInstance()
        todayStartCal.set(Calendar.YEAR, todayCal.get(Calendar.YEAR))
        todayStartCal.set(Calendar.MONTH, todayCal.get(Calendar.MONTH))
        todayStartCal.set(Calendar.DAY_OF_MONTH, todayCal.get(Calendar.DAY_OF_MONTH))
        val todayStartTimeMillis = todayStartCal.timeInMillis

        return startMillis <= todayStartTimeMillis && todayStartTimeMillis <= endMillis
    }
}
