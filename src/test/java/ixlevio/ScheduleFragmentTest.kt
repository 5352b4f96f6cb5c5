/*
 * Opens the schedule screen over the main activity and checks its strip of days against the
 * backend's programs. The strip is a window of 31 days centred on today. The test checks the shows
 * of the tapped day and how the strip grows when a day near its end is tapped. The helpers read
 * both lists straight from their DelegateAdapter items.
 */
package ixlevio

import adapters.DelegateAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fragments.FragmentNavigation
import entities.AirShow
import entities.AirWeekDay
import host.AppHost
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.teldador.rusrad.R
import ru.teldador.rusrad.ui.activity.MusicActivity
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class ScheduleFragmentTest {

    private val host = AppHost()
    private val activity get() = host.activity as MusicActivity
    private val days get() = activity.findViewById<RecyclerView>(R.id.rv_air_days)
    private fun weekDays() = (days.adapter as DelegateAdapter).items.map { it as AirWeekDay }
    private fun shows() = (activity.findViewById<RecyclerView>(R.id.rv_air_broadcasts).adapter as DelegateAdapter).items
        .map { (it as AirShow).name }

    /** The position of the day nearest today with that weekday. */
    private fun nearest(dayOfWeek: Int) =
        weekDays().withIndex().filter { it.value.dayOfWeek == dayOfWeek }.minBy { Math.abs(it.index - 15) }.index

    /** Taps the chip of the day at the position. */
    private fun choose(position: Int) {
        // Only laid-out rows have a view holder, so the day is scrolled into view first.
        days.scrollToPosition(position)
        host.settle()
        days.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        host.settle()
    }

    @Test
    fun theScheduleShowsTheAirsOfTheChosenDay() {
        host.launch()
        host.waitFor("the main screen") { host.activity is MusicActivity }
        FragmentNavigation.replaceFragment(activity, ScheduleFragment.newInstance())
        host.waitFor("the days") { activity.findViewById<RecyclerView>(R.id.rv_air_days)?.adapter?.itemCount == 31 }
        // Fifteen days before today and fifteen after make 31. Today must sit at position 15 and
        // be the only day selected.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_WEEK), weekDays()[15].dayOfWeek)
        assertEquals(listOf(15), weekDays().indices.filter { weekDays()[it].isSelected })

        choose(nearest(Calendar.SATURDAY))
        // Saturday has only the all-day program, while Monday has it plus the two weekday shows,
        // in that order.
        assertEquals(listOf("Хиты нон-стоп"), shows())
        choose(nearest(Calendar.MONDAY))
        assertEquals(listOf("Хиты нон-стоп", "Утреннее шоу", "Вечернее шоу"), shows())
        assertEquals(Calendar.MONDAY, weekDays().single { it.isSelected }.dayOfWeek)

        // A day within three of the end brings fifteen more.
        choose(29)
        // Position 29 is one before the last, which is 30, and 31 + 15 gives 46. The selection
        // staying at 29 shows that the new days are appended at the end.
        assertEquals(46, weekDays().size)
        assertEquals(29, weekDays().indexOfFirst { it.isSelected })
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
