/*
 * Opens a guest from the artists list and checks the guest screen against the backend. The heart
 * adds the guest to the device's favourites and removes it again. Playing the guest's record
 * redraws its row without changing the row count, and the record still plays after the heart
 * redraws it. openGuest is shared with the records test, which starts from the same screen.
 */
package guest

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.artists.openGuests
import app.artists.screen
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.AlarmPrefs
import ru.teldador.rusrad.R
import testing.Backend

/** Opens the first guest of the list; answers the guest's rows (record, buttons, text, photos). */
internal fun AppHost.openGuest(): RecyclerView {
    // Tapping the first row of the guest list opens that guest, and the wait ends only when the
    // top screen is GuestFragment.
    openGuests().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    waitFor("the guest") { screen is GuestFragment }
    return activity!!.findViewById(R.id.rvItems)
}

@RunWith(RobolectricTestRunner::class)
class GuestFragmentTest {

    private val host = AppHost()

    @Test
    fun heartTogglesTheGuestOnTheBackend() {
        val rows = host.openGuest()
        // This is a lambda so that each check finds the button again, since the row is redrawn
        // after each tap.
        val heart = { rows.findViewById<Button>(R.id.btnLike) }
        val favourites = Backend.server.api().favourites(AlarmPrefs.deviceId(host.app))

        heart().performClick()
        host.waitFor("the guest among the favourites") {
            "a1" in favourites && shadowOf(heart().compoundDrawables[1]).createdFromResId == R.drawable.ic_heart_accent
        }
        heart().performClick()
        host.waitFor("the guest out of the favourites") { "a1" !in favourites }
    }

    @Test
    fun playingRecordRedrawsItsRow() {
        val rows = host.openGuest()
        // Row 0 is the record, and tapping it starts playback.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        host.waitFor("the time left") { rows.findViewById<TextView>(R.id.tvTime).text.startsWith("-0:") }
        // Another 1.5 seconds of updates must still leave four rows, because redrawing the record
        // row adds none.
        host.pass(1500)
        assertEquals(4, rows.adapter!!.itemCount)
    }

    @Test
    fun theRecordRedrawnByTheHeartPlaysAgain() {
        val rows = host.openGuest()
        val time = { rows.findViewById<TextView>(R.id.tvTime).text.toString() }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.waitFor("the time left") { time().startsWith("-0:") }

        rows.findViewById<Button>(R.id.btnLike).performClick()
        // The heart's redraw clears the time, and a second tap must start the record again.
        host.waitFor("the record redrawn") { time().isEmpty() }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.waitFor("the time left again") { time().startsWith("-0:") }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
