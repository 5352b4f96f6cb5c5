package app.artists

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import feature.air.RadioFragment
import guest.GuestFragment
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Promo
import ru.teldador.rusrad.ui.activity.MusicActivity
import testing.Backend

/** The screen on top of the main screen's container. */
internal val AppHost.screen: Fragment? get() = (activity as? MusicActivity)?.supportFragmentManager?.findFragmentById(R.id.container)

/** Starts the app and opens the guests list from the radio screen's promo, once its page is in. */
internal fun AppHost.openGuests(): RecyclerView {
    launch()
    waitFor("the radio screen") { screen is RadioFragment }
    (screen as RadioFragment).onPromoOpen(Promo(type = "guests", link = "rusradio://guests"))
    val list = { activity!!.findViewById<RecyclerView?>(R.id.rvArtists) }
    waitFor("the guests") { list()?.adapter?.itemCount == 3 }
    return list()!!
}

@RunWith(RobolectricTestRunner::class)
class ArtistsFragmentTest {

    private val host = AppHost()

    @Test
    fun guestsPageInAndOpenAGuest() {
        val list = host.openGuests()
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.endsWith("item_name=Гости") })

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.waitFor("the guest") { host.screen is GuestFragment }
        assertEquals("Мария Лунная", host.activity!!.findViewById<TextView>(R.id.tvGuestTitle).text.toString())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
