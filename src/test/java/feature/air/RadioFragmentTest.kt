/*
 * Drives the radio screen of the launched app against the backend. The station pager and the cover
 * pager must stay on the same page, and the on-air button must play the station shown. The program
 * line, the promo list and promo taps must follow what the backend serves. Each test launches the
 * app and waits for the on-air label before it touches any view, and the companion starts the
 * backend once for the class.
 */
package feature.air

import android.content.Intent
import java.util.Calendar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rmg.droid.rmgcore.media.MediaPlayerService.PlayerState
import ru.teldador.rusrad.R
import ru.teldador.rusrad.app.RusRadioApp
import ru.teldador.rusrad.network.models.Promo
import ru.teldador.rusrad.ui.activity.MusicActivity
import ru.teldador.rusrad.ui.custom.ParallaxViewPager
import ru.teldador.rusrad.ui.custom.RusEnchantedViewPager
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class RadioFragmentTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own AppHost.
     */
    private val host = AppHost()
    /**
     * These are getters, not stored values, so each access looks the object up again and follows
     * whatever activity the host holds at that moment. The activity getter fails if nothing has
     * been launched yet.
     */
    private val player get() = (host.app as RusRadioApp).radioPlayer
    private val activity get() = host.activity!!
    private val stations get() = activity.findViewById<RusEnchantedViewPager>(R.id.vpStations)
    private val covers get() = activity.findViewById<ParallaxViewPager>(R.id.vpStationsCovers)

    private fun openRadio() {
        host.launch()
        // The on-air label is the sign that the radio screen has been inflated, so the pager
        // getters are only used after it exists.
        host.waitFor("the radio screen") { activity.findViewById<TextView>(R.id.tvOnAir) != null }
    }

    @Test
    fun pagersMoveTogetherAndListenPlaysTheShownStation() {
        openRadio()

        // The jump is made without animation so the cover pager's index can be checked after one
        // settle. The assertion shows that the covers follow a move made on the stations.
        stations.setCurrentItem(2, false)
        host.settle()
        assertEquals(2, covers.currentItem)
        // Clicking the page tagged for position 1 selects it, and both pagers must move there.
        // This is the click-driven counterpart of the check above.
        stations.findViewWithTag<android.view.View>("ENCHANTED_VIEWPAGER_POSITION1").performClick()
        host.settle()
        assertEquals(1, stations.currentItem)
        assertEquals(1, covers.currentItem)

        // The on-air button plays the station on screen, here position 1. Its name matches the one
        // the description shows for position 1 in the second test.
        activity.findViewById<TextView>(R.id.tvOnAir).performClick()
        host.waitFor("the shown station playing") { player.playerState == PlayerState.PLAYING }
        assertEquals("Золотой фонд", player.currentChannel.name)
        // Either label is accepted once playing starts.
        host.waitFor("the label to follow") {
            activity.findViewById<TextView>(R.id.tvOnAir).text.toString() in listOf("Сейчас", "В эфире")
        }
    }

    @Test
    fun theMainStationsProgramAndPromosComeFromTheBackendAndPromosOpenTheirTargets() {
        openRadio()
        host.waitFor("the promos") { activity.findViewById<RecyclerView>(R.id.rvPromos).adapter!!.itemCount == 7 }

        // The stand-in's schedule: the morning show 06-10 and the evening show 19-22 on weekdays
        // outrank the all-day program.
        val now = Calendar.getInstance()
        // This is the minute of the day. 07:30 gives 7*60+30 = 450, inside 360 until 600 (06:00 to
        // 10:00), so the morning show is expected. 19:00 gives 1140, the first minute of the
        // evening range, while 22:00 gives 1320, which is already outside it.
        val minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        // Calendar numbers the days SUNDAY = 1 through SATURDAY = 7, so MONDAY..FRIDAY covers
        // exactly the five weekdays.
        val weekday = now.get(Calendar.DAY_OF_WEEK) in Calendar.MONDAY..Calendar.FRIDAY
        val expected = when {
            weekday && minute in 360 until 600 -> "Утреннее шоу"
            weekday && minute in 1140 until 1320 -> "Вечернее шоу"
            else -> "Хиты нон-стоп"
        }
        // The check uses startsWith because the description may carry more text after the program
        // name.
        assertTrue(activity.findViewById<TextView>(R.id.tvOnAirDescription).text.startsWith(expected))
        // The schedule's program is the main station's only: another station shows its own name.
        stations.setCurrentItem(1, false)
        host.settle()
        assertEquals("Онлайн-радио\nЗолотой фонд", activity.findViewById<TextView>(R.id.tvOnAirDescription).text.toString())

        // The radio screen is the fragment in the container, and the cast fails if another screen
        // is on top.
        val radio = (activity as MusicActivity).supportFragmentManager.findFragmentById(R.id.container) as RadioFragment
        // A channel promo moves the station pager to the channel its link names, which is position
        // 2 here.
        radio.onPromoOpen(Promo(type = "channel", link = "rusradio://channel?id=dance"))
        host.settle()
        assertEquals(2, stations.currentItem)

        // A promo of another type hands out a view intent that carries the link unchanged.
        radio.onPromoOpen(Promo(type = "banner", link = "https://radio.example/"))
        host.settle()
        assertEquals(Intent.ACTION_VIEW, host.handedOut.last().action)
        assertEquals("https://radio.example/", host.handedOut.last().dataString)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Touching the server starts the backend once per sandbox and points the app at it
            // before the first test launches.
            Backend.server
        }
    }
}
