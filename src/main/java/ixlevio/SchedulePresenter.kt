/*
 * Builds a strip of dates and per-weekday broadcast lists from network data, and pushes both to
 * ScheduleView. refresh fetches the airs. onResult then builds a 31-date strip around today,
 * groups the displayed broadcasts into airMap under the Calendar day-of-week keys 1 to 7, sorts
 * each group by start time and shows today's group. selectWeekDay moves the selection, grows the
 * strip near either end and shows the group for the tapped weekday. It reads weekDays and airMap,
 * so onResult must have run first.
 */
package ixlevio

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import app.api.NetworkService
import app.schedule.WeekChecker
import app.schedule.toWeekDaySet
import presenters.BasePresenter
import java.util.Calendar
import java.util.LinkedList
import javax.inject.Inject
import app.util.DateFormatter
import ru.teldador.rusrad.network.models.Air
import entities.AirShow
import entities.AirWeekDay

class SchedulePresenter @Inject constructor(
    private val networkService: NetworkService
) : BasePresenter<ScheduleView>() {
    private lateinit var weekDays : List<AirWeekDay>
    private lateinit var airMap : HashMap<Int, MutableList<AirShow>>

    /**
     * Returns a new Calendar moved by the given number of days and leaves the input untouched, so
     * each generated date owns its own instance.
     */
    private fun addDays(calendar: Calendar, days: Int): Calendar {
        return Calendar.getInstance().apply {
            time = calendar.time
            add(Calendar.DAY_OF_YEAR, days)
        }
    }

    private fun createWeekDay(calendar: Calendar, selected: Boolean = false): AirWeekDay {
        val suffix = DateFormatter.formatDate(calendar.time)
        val label = SpannableString(DateFormatter.formatWeekDay(calendar.time) + '\n' + suffix)
        // The span covers only the date after the newline, drawing it at 80 % size. For example, a
        // label of length 10 with a 5-character suffix spans indices 5 to 10.
        label.setSpan(RelativeSizeSpan(0.80f), label.length - suffix.length, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return AirWeekDay(
            DateFormatter.formatLabel(calendar.time),
            label,
            calendar.get(Calendar.DAY_OF_WEEK),
            calendar,
            selected
        )
    }

    private fun buildWeekDaysFrom(weekDay: AirWeekDay, days: Int): List<AirWeekDay> {
        // The sequence starts one step away, so the given date itself is excluded, and exactly 15
        // dates are produced. With days = −1 they come nearest first.
        return generateSequence(addDays(weekDay.calendar, days), { addDays(it, days) }).map { createWeekDay(it) }.take(15).toList()
    }

    /**
     * Reversed so the earlier dates run oldest to newest and can be placed directly before the
     * given date.
     */
    private fun buildPreviousWeekDays(weekDay: AirWeekDay) = buildWeekDaysFrom(weekDay, -1).reversed()
    private fun buildNextWeekDays(weekDay: AirWeekDay) = buildWeekDaysFrom(weekDay, 1)

    private fun buildInitialWeekDays(): AirWeekDay {
        val today = createWeekDay(Calendar.getInstance(), true)

        // The result is 15 past dates, today, then 15 future dates: 31 in total, with today at
        // index 15.
        weekDays = mutableListOf<AirWeekDay>().apply {
            addAll(buildPreviousWeekDays(today))
            add(today)
            addAll(buildNextWeekDays(today))
        }
        view.showWeekDays(weekDays)
        return today
    }

    private fun loadAirs() {
        view.showLoading()
        addDisposable(networkService.getAirs().subscribe(
            this::onResult,
            this::onError)
        )
    }

    private fun onResult(airs: List<Air>) {
        view.hideLoading()

        val todayWeekDay = buildInitialWeekDays()
        airMap = HashMap()
        // Every weekday key 1 to 7 starts with an empty list, so lookups by dayOfWeek find a list
        // even when no show falls on that weekday.
        for (i in 1..7){ airMap[i] = LinkedList<AirShow>()}

        for (air in airs){
            if (air.airtimes != null){
                for (airtime in air.airtimes){
                    val name = air.broadcast?.name
                    // Only broadcasts with a non-blank name and is_displayed set to true produce
                    // shows.
                    if (name != null && !name.isBlank() && air.broadcast?.is_displayed == true){
                        val start = airtime.starts_at
                        val end = airtime.ends_at
                        val weekDays = airtime.toWeekDaySet()
                        // Blank DJ names are left out; if none is left the line is dropped rather
                        // than showing a bare prefix.
                        val djs = air.djs?.filterNot { it.name.isNullOrBlank() }?.joinToString { it.name!! }?.takeIf { !it.isBlank() }?.let { "Ведущие: " + it } ?: ""
                        // One AirShow instance is shared by all its weekdays. The last flag is
                        // true only for priority 1.
                        val show = AirShow(
                            "$start-$end",
                            start.value.time,
                            end.value.time,
                            name,
                            djs,
                            air.broadcast?.picture?.url ?: "",
                            WeekChecker.isInRangeOnWeekDays(start.value.time, end.value.time, weekDays),
                            air.broadcast?.priority == 1
                            )
                        for (day in weekDays){
                            // Only keys created above receive shows, so any weekday value outside
                            // 1 to 7 is skipped.
                            if (airMap[day]!=null)
                                airMap[day]!!.add(show)
                        }
                    }
                }
            }
        }
        for (entry in airMap.entries) {
            // Equal start times keep their order.
            entry.value.sortWith(Comparator { first, second ->
                first.startTime().compareTo(second.startTime())
            })
        }
        // The list is chosen by today's weekday number, so every date on the same weekday shows
        // the same list.
        view.showAirs(airMap[todayWeekDay.dayOfWeek]!!)
    }

    fun refresh() {
        loadAirs()
    }

    /**
     * Every earlier selection is cleared before the tapped date is marked, so at most one date
     * stays selected.
     */
    fun selectWeekDay(airWeekDay: AirWeekDay) {
        weekDays.forEach {
            if (it.isSelected)
                it.isSelected = false
        }
        airWeekDay.isSelected = true

        // Extend the list when the selection comes close to either end
        val index = weekDays.indexOf(airWeekDay)
        // With 31 dates, tapping index 28 gives 31 − 28 = 3, so 15 later dates are appended.
        // Tapping index 2 prepends 15 earlier dates instead. The tapped object is kept, so
        // scrollToWeekDay finds its new index.
        if (weekDays.size - index <= 3) {
            weekDays = weekDays.plus(buildNextWeekDays(weekDays.last()))
            view.showWeekDays(weekDays)
        } else if (index < 3) {
            weekDays = buildPreviousWeekDays(weekDays.first()).plus(weekDays)
            view.showWeekDays(weekDays)
        }

        view.scrollToWeekDay(airWeekDay)
        view.showAirs(airMap[airWeekDay.dayOfWeek]!!)
    }
}
