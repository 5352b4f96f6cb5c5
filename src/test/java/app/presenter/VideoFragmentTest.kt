/*
 * Walks the Watch tab. It lists two videos and shows the live translation, and the open button
 * starts a full-screen VideoActivity. Back then returns to the main activity with the Watch button
 * still selected. Every step waits on a view state, because loading and playback start
 * asynchronously.
 */
package app.presenter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import host.AppHost
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.teldador.rusrad.R
import ru.teldador.rusrad.ui.activity.MusicActivity
import ru.teldador.rusrad.ui.activity.VideoActivity
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class VideoFragmentTest {

    private val host = AppHost()

    @Test
    fun watchTabListsVideosPlaysTheTranslationAndTheFullScreenReturnsToIt() {
        host.launch()
        host.waitFor("the main screen") { host.activity is MusicActivity }
        host.activity!!.findViewById<TextView>(R.id.btnWatch).performClick()
        // The nullable type lets the wait keep polling while the list is not yet in the layout.
        host.waitFor("the videos") { host.activity!!.findViewById<RecyclerView?>(R.id.recyclerView)?.adapter?.itemCount == 2 }
        host.waitFor("the live translation") { host.activity!!.findViewById<View>(R.id.videoContainer).visibility == View.VISIBLE }

        host.activity!!.findViewById<View>(R.id.openVideoButton).performClick()
        host.settle()
        // Only a settle stands between the click and this check, so the switch of activity is
        // expected once pending work has run.
        assertTrue(host.activity is VideoActivity)
        host.waitFor("the full-screen player") { host.activity!!.findViewById<View>(R.id.acVideoExoView).visibility == View.VISIBLE }

        host.back()
        // The wait holds only when both the activity type and the tab's selected state match.
        host.waitFor("the watch tab again") { host.activity is MusicActivity && host.activity!!.findViewById<View>(R.id.btnWatch).isSelected }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
