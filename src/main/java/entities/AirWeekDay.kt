package entities

import java.util.Calendar

/**
 * One day of the schedule's day strip: its label, the text of its chip ("weekday\ndate"), its
 * Calendar weekday, its date and whether it is the chosen day.
 */
class AirWeekDay(
    val label: String,
    val title: CharSequence,
    val dayOfWeek: Int,
    val calendar: Calendar,
    var isSelected: Boolean
)
