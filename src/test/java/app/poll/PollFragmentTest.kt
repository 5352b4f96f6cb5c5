package app.poll

import adapters.NewsItemAdapter
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.fragments.FragmentNavigation
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.PollOption
import ru.teldador.rusrad.ui.activity.MusicActivity
import ru.teldador.rusrad.ui.entity.BroadcastRequestEntity
import ru.teldador.rusrad.ui.entity.BroadcastRequestEntity.BroadcastSlug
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

    @Test
    fun theBroadcastsPollTakesAVote() {
        host.launch()
        host.waitFor("the main screen") { host.activity is MusicActivity }
        FragmentNavigation.replaceFragment(host.activity as FragmentActivity,
            PollFragment.newInstance(BroadcastRequestEntity(BroadcastSlug.MorningShow)))
        host.waitFor("the broadcast's poll") { list?.adapter?.itemCount == 3 }
        assertEquals("Тема дня", host.activity!!.findViewById<TextView>(R.id.pollName).text.toString())
        val rating = option(1).rating

        row(1).findViewById<View>(R.id.likeContainer).performClick()
        host.waitFor("the vote") { option(1).is_voted }
        assertEquals(rating + 1, option(1).rating)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
