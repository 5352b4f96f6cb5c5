/*
 * Starts from a guest's screen, opens the records screen and plays its first record. The test
 * checks that the record's state moves to PLAYING and then PAUSED, and that the time left is shown
 * while it plays.
 */
package ui.records

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.artists.screen
import guest.openGuest
import host.AppHost
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rmg.droid.rmgcore.media.MediaPlayerService.PlayerState
import ru.teldador.rusrad.R
import ru.teldador.rusrad.ui.entity.RecordsEntity
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class RecordsFragmentTest {

    private val host = AppHost()

    @Test
    fun recordPlaysAndPausesShowingTimeLeft() {
        host.openGuest().findViewById<Button>(R.id.btnVisits).performClick()
        host.waitFor("the records") { host.screen is RecordsFragment }
        // The record is read from the fragment's RECORDS argument, and its playbackState is what
        // the waits below check.
        val record = host.screen!!.requireArguments().getParcelable<RecordsEntity>("RECORDS")!!.recordsList[0]
        val row = host.activity!!.findViewById<RecyclerView>(R.id.recordsRecycler).findViewHolderForAdapterPosition(0)!!.itemView

        row.performClick()
        host.waitFor("the record playing") { record.playbackState == PlayerState.PLAYING }
        host.waitFor("the time left") { row.findViewById<TextView>(R.id.tvTime).text.isNotEmpty() }
        // The pattern lets each number carry its own minus sign, so a negative count still matches
        // and fails the next check instead of failing the match. For example, -1:05 gives 1 and
        // 05, while --0:-3 gives -0 and -3.
        val (minutes, seconds) = Regex("-(-?\\d+):(-?\\d+)").matchEntire(row.findViewById<TextView>(R.id.tvTime).text)!!.destructured
        assertTrue(minutes.toInt() >= 0 && seconds.toInt() >= 0)

        // Tapping the same row again pauses the record.
        row.performClick()
        host.waitFor("the record paused") { record.playbackState == PlayerState.PAUSED }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
