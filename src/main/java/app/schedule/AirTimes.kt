/*
 * Extensions that turn an Air.Times entry's seven day flags and its start and end times into
 * display text and Calendar weekday sets, with day_1 treated as Monday through day_7 as Sunday.
 */
package app.schedule

import java.util.Calendar
import java.util.HashSet
import java.util.LinkedList
import ru.teldador.rusrad.network.models.Air

fun Air.Times.formatTime(): String = "${starts_at.formatted}-${ends_at.formatted}"

/**
 * For example, only day_1 and day_7 set gives {Calendar.MONDAY, Calendar.SUNDAY}, and the set has
 * no order.
 */
fun Air.Times.toWeekDaySet(): Set<Int> {
    var result = HashSet<Int>()

    if (day_1) result.add(Calendar.MONDAY)
    if (day_2) result.add(Calendar.TUESDAY)
    if (day_3) result.add(Calendar.WEDNESDAY)
    if (day_4) result.add(Calendar.THURSDAY)
    if (day_5) result.add(Calendar.FRIDAY)
    if (day_6) result.add(Calendar.SATURDAY)
    if (day_7) result.add(Calendar.SUNDAY)

    return result
}

/**
 * Keeps Monday-first order, and every pair carries the same time range.
 */
fun Air.Times.toDayLabels(): LinkedList<Pair<String, String>> {
    val res = LinkedList<Pair<String, String>>()

    if (day_1) res.add("ПН" to formatTime())
    if (day_2) res.add("ВТ" to formatTime())
    if (day_3) res.add("СР" to formatTime())
    if (day_4) res.add("ЧТ" to formatTime())
    if (day_5) res.add("ПТ" to formatTime())
    if (day_6) res.add("СБ" to formatTime())
    if (day_7) res.add("ВС" to formatTime())

    return res
}
