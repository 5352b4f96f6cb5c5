package app.poll2

import adapters.NewsItemAdapter
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.fragments.FragmentNavigation
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.PollOption
import ru.teldador.rusrad.ui.activity.MusicActivity
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class PollFragmentTest {

    private val host = AppHost()
    private val list get() = host.activity!!.findViewById<RecyclerView>(R.id.recyclerView)
    private fun option(position: Int) = (list.adapter as NewsItemAdapter).items[position] as PollOption
    /** The row at the position, scrolled into the list's small window. */
    private fun row(position: Int): View {
        list.scrollToPosition(position)
        host.pass(100)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Reloads the chart from the backend. */
    private fun reload() {
        val shown = option(1)
        host.activity!!.findViewById<View>(R.id.retryButton).performClick()
        host.waitFor("the reloaded chart") { option(1) !== shown }
    }

    @Test
    fun theChartComesFromTheBackendAndAVoteAndItsWithdrawalMoveTheRatingThere() {
        host.launch()
        host.waitFor("the main screen") { host.activity is MusicActivity }
        FragmentNavigation.replaceFragment(host.activity as FragmentActivity, PollFragment.create())
        // The header and four entries, the last one without its track in the voting list.
        host.waitFor("the chart") { list?.adapter?.itemCount == 5 }
        assertEquals("Мария Лунная — Весна", option(1).poll_item?.name)
        assertNull(option(4).poll_item?.name)
        val rating = option(1).rating

        row(1).findViewById<View>(R.id.likeContainer).performClick()
        host.waitFor("the vote") { option(1).is_voted }
        assertEquals("${rating + 1}", row(1).findViewById<TextView>(R.id.rating).text.toString())
        reload()
        assertEquals(rating + 1, option(1).rating)

        row(1).findViewById<View>(R.id.likeContainer).performClick()
        host.waitFor("the withdrawal") { !option(1).is_voted }
        reload()
        assertEquals(rating, option(1).rating)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
