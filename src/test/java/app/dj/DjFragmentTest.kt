/*
 * Drives the app under Robolectric from launch to a DJ's detail screen, then checks what that
 * screen shows and which intents its buttons hand out. The test waits for the main activity and
 * swaps in the DJ list through FragmentNavigation. It clicks the row with the expected name and
 * waits until the container holds a DjFragment. It then reads the name, the hidden toolbar and a
 * description row, and taps two buttons, reading each resulting intent from host.handedOut.
 */
package app.dj

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.djs.DjsFragment
import app.fragments.FragmentNavigation
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.teldador.rusrad.R
import ru.teldador.rusrad.ui.activity.MusicActivity
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class DjFragmentTest {

    private val host = AppHost()
    private val activity get() = host.activity as MusicActivity
    /**
     * This is a getter, not a stored value, so it looks up whatever fragment sits in the container
     * at each call; it only means the DJ screen once the wait for DjFragment has passed, and the
     * !! throws if the container is empty.
     */
    private val screen get() = activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()

    @Test
    fun aDjOpensWithItsDetailsAndSharesItsPage() {
        host.launch()
        host.waitFor("the main screen") { host.activity is MusicActivity }
        FragmentNavigation.replaceFragment(activity, DjsFragment.newInstance())
        // The wait is for a bound row, not just the list, because first() below throws
        // NoSuchElementException when no laid-out child carries the expected name yet.
        host.waitFor("the DJs") { activity.findViewById<RecyclerView>(R.id.rv_news)?.findViewById<View>(R.id.name) != null }
        activity.findViewById<RecyclerView>(R.id.rv_news).children
            .first { it.findViewById<TextView>(R.id.name)?.text == "Алексей Утренний" }.performClick()
        host.waitFor("the DJ") { activity.supportFragmentManager.findFragmentById(R.id.container) is DjFragment }

        assertEquals("Алексей Утренний", screen.findViewById<TextView>(R.id.tvName).text)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbarLayout).visibility)
        val rows = screen.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(rows.children.any { it.findViewById<TextView>(R.id.text1)?.text == "Будит страну с шести утра." })

        // Each click's intent is read as the last entry of host.handedOut, so the settle after
        // each click has to come before the check.
        rows.findViewById<View>(R.id.btnInsta).performClick()
        host.settle()
        assertEquals("https://instagram.example/alexey", host.handedOut.last().dataString)
        rows.findViewById<View>(R.id.btnShare).performClick()
        host.settle()
        assertEquals(Intent.ACTION_SEND, host.handedOut.last().action)
        assertEquals("Алексей Утренний https://broadcaster.example/djs/alexey", host.handedOut.last().getStringExtra(Intent.EXTRA_TEXT))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Only reads Backend.server, so whatever that access sets up happens once, before any
            // test in the class runs.
            Backend.server
        }
    }
}
