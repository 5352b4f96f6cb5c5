/*
 * Opens the poll for the morning show, checks its title, and votes on the row at position 1,
 * expecting that option's rating to grow by one. PollList wraps the host to reach the poll's list,
 * its rows and their option models, which the test reads before and after the click.
 */
package app.poll

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.fragments.FragmentNavigation
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.teldador.rusrad.R
import ru.teldador.rusrad.ui.activity.MusicActivity
import ru.teldador.rusrad.ui.entity.BroadcastRequestEntity
import ru.teldador.rusrad.ui.entity.BroadcastRequestEntity.BroadcastSlug
import testing.Backend
import testing.PollList

@RunWith(RobolectricTestRunner::class)
class PollFragmentTest {

    private val host = AppHost()
    private val poll = PollList(host)

    @Test
    fun theBroadcastsPollTakesAVote() {
        host.launch()
        host.waitFor("the main screen") { host.activity is MusicActivity }
        FragmentNavigation.replaceFragment(host.activity as FragmentActivity,
            PollFragment.newInstance(BroadcastRequestEntity(BroadcastSlug.MorningShow)))
        // All three items must be in the adapter before the title or any row is read.
        host.waitFor("the broadcast's poll") { poll.list?.adapter?.itemCount == 3 }
        assertEquals("Тема дня", host.activity!!.findViewById<TextView>(R.id.pollName).text.toString())
        // The rating is captured before the vote, so the later check compares against it rather
        // than a fixed number.
        val rating = poll.option(1).rating

        poll.row(1).findViewById<View>(R.id.likeContainer).performClick()
        // The option model at the same position is read afresh on each poll, and the vote counts
        // as done once its is_voted turns true.
        host.waitFor("the vote") { poll.option(1).is_voted }
        assertEquals(rating + 1, poll.option(1).rating)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
