/*
 * Opens the contest tab and waits for a pager of two actions. It moves to the second action and
 * checks that its Details button hands out a VIEW intent for that action's link. It then covers
 * the tab with an empty Fragment and goes back, expecting the pager to be rebuilt with both
 * actions.
 */
package contest

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.fragments.FragmentNavigation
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
class ContestFragmentTest {

    private val host = AppHost()

    @Test
    fun contestTabShowsTheActionsAndDetailsOpensTheShownOnesLink() {
        host.launch()
        host.waitFor("the main screen") { host.activity is MusicActivity }
        host.activity!!.findViewById<TextView>(R.id.btnContest).performClick()
        host.waitFor("the actions") { host.activity!!.findViewById<ViewPager?>(R.id.mViewPager)?.adapter?.count == 2 }

        val pager = host.activity!!.findViewById<ViewPager>(R.id.mViewPager)
        // Switching page and settling lays out the second page before its button is clicked.
        pager.currentItem = 1
        host.settle()
        // The child at index 1 is taken as the second page, whose action owns the expected link.
        pager.getChildAt(1).findViewById<Button>(R.id.btnDetails).performClick()
        host.settle()

        assertEquals(Intent.ACTION_VIEW, host.handedOut.last().action)
        assertEquals("https://radio.example/contests/sea", host.handedOut.last().dataString)

        // Back from a screen opened over it, the recreated pager shows the actions again.
        FragmentNavigation.replaceFragment(host.activity as FragmentActivity, Fragment())
        host.settle()
        host.back()
        // The wait reads the ViewPager as nullable, so it keeps polling until the contest screen
        // is back in the layout.
        host.waitFor("the actions again") { host.activity!!.findViewById<ViewPager?>(R.id.mViewPager)?.adapter?.count == 2 }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
