package poll

import adapters.NewsItemAdapter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.PollOption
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
    fun theExtrasOpenThePollAndALikeReloadsTheOption() {
        host.launch(mapOf("screen" to "poll", "poll_id" to "p1"))
        host.waitFor("the poll") { list?.adapter?.itemCount == 3 }
        assertEquals("Песня недели", host.activity!!.findViewById<TextView>(R.id.pollName).text.toString())
        val shown = option(1)

        row(1).findViewById<View>(R.id.likeContainer).performClick()
        host.waitFor("the reloaded option") { option(1) !== shown }
        assertEquals(true, option(1).is_voted)
        assertEquals("${shown.rating + 1}", row(1).findViewById<TextView>(R.id.rating).text.toString())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
