/*
 * Gives today's weekday label in the default time zone, using the same strings as toDayLabels so
 * the two can be matched.
 */
package app.schedule

import java.util.Calendar

object DayOfWeekNames {
    fun getTodayName(): String {
        return when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> "ВС"
            Calendar.MONDAY -> "ПН"
            Calendar.TUESDAY -> "ВТ"
            Calendar.WEDNESDAY -> "СР"
            Calendar.THURSDAY -> "ЧТ"
            Calendar.FRIDAY -> "ПТ"
            Calendar.SATURDAY -> "СБ"
            else -> ""
        }
    }
}
