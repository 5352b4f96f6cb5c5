/*
 * Checks that the chart poll is loaded from the backend, and that a vote and its withdrawal change
 * the rating stored there, not just on screen. reload() taps retry and waits until the option at
 * position 1 is a new object, which is how the test tells fetched data from the old data. Each
 * rating check after a reload therefore reads what the backend returned.
 */
package app.poll2

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.fragments.FragmentNavigation
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.teldador.rusrad.R
import ru.teldador.rusrad.ui.activity.MusicActivity
import testing.Backend
import testing.PollList

@RunWith(RobolectricTestRunner::class)
class PollFragmentTest {

    private val host = AppHost()
    private val poll = PollList(host)

    /** Reloads the chart from the backend. */
    private fun reload() {
        val shown = poll.option(1)
        host.activity!!.findViewById<View>(R.id.retryButton).performClick()
        // Uses identity, !==, rather than equality, because a reloaded option with the same
        // contents would compare equal yet still be new.
        host.waitFor("the reloaded chart") { poll.option(1) !== shown }
    }

    @Test
    fun theChartComesFromTheBackendAndAVoteAndItsWithdrawalMoveTheRatingThere() {
        host.launch()
        host.waitFor("the main screen") { host.activity is MusicActivity }
        FragmentNavigation.replaceFragment(host.activity as FragmentActivity, PollFragment.create())
        // The header and four entries, the last one without its track in the voting list.
        host.waitFor("the chart") { poll.list?.adapter?.itemCount == 5 }
        assertEquals("Мария Лунная — Весна", poll.option(1).poll_item?.name)
        // The fourth entry has no poll item name; it is the entry whose track is missing from the
        // voting list.
        assertNull( poll.option(4).poll_item?.name)
        val rating = poll.option(1).rating

        poll.row(1).findViewById<View>(R.id.likeContainer).performClick()
        host.waitFor("the vote") { poll.option(1).is_voted }
        // Before any reload, the shown rating text must already be one higher, so the row updates
        // itself on the vote.
        assertEquals("${rating + 1}", poll.row(1).findViewById<TextView>(R.id.rating).text.toString())
        reload()
        assertEquals(rating + 1, poll.option(1).rating)

        poll.row(1).findViewById<View>(R.id.likeContainer).performClick()
        host.waitFor("the withdrawal") { ! poll.option(1).is_voted }
        reload()
        // After the withdrawal and another reload, the rating is back to the value captured before
        // the vote.
        assertEquals(rating, poll.option(1).rating)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
