/*
 * Opens a poll screen through launch extras. It checks that liking an option sends the vote and
 * replaces the option with its reloaded copy.
 */
package poll

import android.view.View
import android.widget.TextView
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.teldador.rusrad.R
import testing.Backend
import testing.PollList

@RunWith(RobolectricTestRunner::class)
class PollFragmentTest {

    private val host = AppHost()
    private val poll = PollList(host)

    @Test
    fun theExtrasOpenThePollAndALikeReloadsTheOption() {
        host.launch(mapOf("screen" to "poll", "poll_id" to "p1"))
        host.waitFor("the poll") { poll.list?.adapter?.itemCount == 3 }
        assertEquals("Песня недели", host.activity!!.findViewById<TextView>(R.id.pollName).text.toString())
        // This option is kept so it can be compared against after the reload.
        val shown = poll.option(1)

        poll.row(1).findViewById<View>(R.id.likeContainer).performClick()
        // This is an identity check: the adapter must hold a new option object rather than the one
        // it held before.
        host.waitFor("the reloaded option") { poll.option(1) !== shown }
        assertEquals(true, poll.option(1).is_voted)
        // The rating shown must be the old rating plus one.
        assertEquals("${shown.rating + 1}", poll.row(1).findViewById<TextView>(R.id.rating).text.toString())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
