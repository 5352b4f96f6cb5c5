/*
 * Checks the voice ad played at launch. Its overlay shows while the station stays silent, an
 * answer is given after the ad, and the backend's tracking must record the ad's events. The
 * station plays once the ad ends, and without an ad it starts at once. The backend is shared by
 * the class, so the availability switch is turned back on after each test.
 */
package ru.teldador.rusrad.services

import android.os.Looper
import android.view.View
import host.AppHost
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rmg.droid.rmgcore.media.MediaPlayerService.PlayerState
import ru.teldador.rusrad.R
import ru.teldador.rusrad.app.RusRadioApp
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class AdmanPlayerServiceTest {

    private val host = AppHost()
    private val player get() = (host.app as RusRadioApp).radioPlayer
    /**
     * isShown needs the view and all its ancestors to be visible, and a missing activity or view
     * also gives false.
     */
    private fun shown(id: Int) = host.activity?.findViewById<View>(id)?.isShown == true

    @Test
    fun voiceAdPlaysWithItsOverlayIsTrackedAndTheStationPlaysWhenItEnds() {
        host.launch()
        host.waitFor("the ad's overlay") { shown(R.id.adman_left) }
        assertTrue(player.playerState != PlayerState.PLAYING)

        // Moves the main looper's clock 21 seconds ahead in one step before waiting for the answer
        // buttons.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        host.waitFor("the answer buttons") { shown(R.id.adman_response_positive) }
        host.activity!!.findViewById<View>(R.id.adman_response_positive).performClick()

        host.waitFor("the station") { player.playerState == PlayerState.PLAYING }
        assertTrue(!shown(R.id.adman_left))
        host.waitFor("the tracking") { Backend.server.ads().tracked().containsAll(listOf("imp", "start", "complete")) }
    }

    @Test
    fun withoutAnAdTheStationPlaysAtOnce() {
        Backend.server.ads().setAvailable(false)
        host.launch()

        host.waitFor("the station") { player.playerState == PlayerState.PLAYING }
        assertTrue(!shown(R.id.adman_left))
    }

    @After
    fun adsBack() {
        // Restores the ad for the next test, since the server outlives each test.
        Backend.server.ads().setAvailable(true)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
