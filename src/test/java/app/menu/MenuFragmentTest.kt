/*
 * Opens the More menu from the main screen and checks its nine entries in order. It then checks
 * where two of them lead: one hands out a VIEW intent for the radio site, another puts the DJ list
 * in the container. Rows are read straight from the RecyclerView's children, so their indexes
 * follow the asserted order.
 */
package app.menu

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.djs.DjsFragment
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.teldador.rusrad.R
import ru.teldador.rusrad.ui.activity.MusicActivity
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class MenuFragmentTest {

    private val host = AppHost()
    private val activity get() = host.activity as MusicActivity

    /**
     * Children hold only the rows that are laid out, so this list is used after the adapter count
     * has been confirmed.
     */
    private fun rows() = activity.findViewById<RecyclerView>(R.id.rvMenu).children.toList()

    @Test
    fun moreListsTheBackendsAndTheLocalEntriesAndOpensTheirTargets() {
        host.launch()
        host.waitFor("the main screen") { host.activity is MusicActivity }
        activity.findViewById<View>(R.id.btnMore).performClick()
        // Waits on the adapter's item count, so the list is complete before any row is read or
        // compared.
        host.waitFor("the menu") { activity.findViewById<RecyclerView>(R.id.rvMenu)?.adapter?.itemCount == 9 }

        assertEquals(
            listOf("Голосование дня", "Сайт радио", "Новости", "Хит-Парад «Золотой Граммофон»", "Тема дня", "Ведущие",
                "Гости", "Сетка вещания", "Будильник"),
            rows().map { it.findViewById<TextView>(R.id.liMoreMenuTv).text.toString() })

        // Index 1 and index 5 are the second and sixth titles of the list asserted above.
        rows()[1].performClick()
        host.settle()
        assertEquals(Intent.ACTION_VIEW, host.handedOut.last().action)
        assertEquals("https://radio.example/", host.handedOut.last().dataString)

        rows()[5].performClick()
        host.waitFor("the DJs") { activity.supportFragmentManager.findFragmentById(R.id.container) is DjsFragment }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
