/*
 * Walks through the news section of the main activity. It loads a first page of at least ten items
 * and fetches the next page by scrolling to the end. A search then narrows the list, and the
 * remaining item opens a screen whose like reaches the backend's favourites and whose share hands
 * out a send intent.
 */
package news

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.AlarmPrefs
import ru.teldador.rusrad.R
import ru.teldador.rusrad.ui.activity.MusicActivity
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class NewsFragmentTest {

    private val host = AppHost()
    private val list: RecyclerView get() = host.activity!!.findViewById(R.id.newsListView)
    /**
     * Reads only the rows currently attached to the list, skipping rows without a title view.
     */
    private fun titles() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.newsTitle)?.text?.toString() }

    @Test
    fun newsPageInNarrowBySearchAndAnItemOpensWithItsFavourite() {
        host.launch()
        host.waitFor("the main screen") { host.activity is MusicActivity }
        host.activity!!.findViewById<TextView>(R.id.btnNews).performClick()
        // The elvis operator binds tighter than >=, so a missing list or adapter counts as zero
        // items.
        host.waitFor("the first page") { host.activity!!.findViewById<RecyclerView?>(R.id.newsListView)?.adapter?.itemCount ?: 0 >= 10 }

        // Position 9 is the last of the first ten items, and reaching it asks for the next page.
        list.scrollToPosition(9)
        host.waitFor("the next page") { list.adapter!!.itemCount >= 12 }

        host.activity!!.findViewById<EditText>(R.id.searchField).setText("студии")
        host.waitFor("the search") { titles() == listOf("Мария Лунная в студии") }

        list.getChildAt(0).performClick()
        host.waitFor("the item") { host.activity!!.findViewById<RecyclerView?>(R.id.rvNews2)?.adapter?.itemCount == 3 }
        val item = host.activity!!.findViewById<RecyclerView>(R.id.rvNews2)
        // The like button sits in row 1, which must be laid out before findViewById can reach it.
        item.scrollToPosition(1)
        host.pass(100)
        item.findViewById<Button>(R.id.btnLike).performClick()
        val device = AlarmPrefs.deviceId(host.app)
        host.waitFor("the favourite on the backend") { "n3" in Backend.server.api().favourites(device) }

        item.findViewById<Button>(R.id.btnShare).performClick()
        host.settle()
        assertEquals(Intent.ACTION_SEND, host.handedOut.last().action)
        // The shared text must end with the item's path.
        assertTrue(host.handedOut.last().getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/news/radio/"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
