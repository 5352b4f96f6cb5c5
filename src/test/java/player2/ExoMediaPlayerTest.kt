/*
 * Plays streams from the backend through ExoMediaPlayer directly, outside any screen. The player
 * reports its states to one listener and its stream titles to a metadata listener, and the tests
 * wait on what those listeners record.
 */
package player2

import app.provider.IcyMetadataDataSource
import com.google.android.exoplayer2.ExoPlaybackException
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rmg.droid.rmgcore.media.MediaPlayerService.PlayerState
import testing.Backend
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class ExoMediaPlayerTest {

    /**
     * Holds every state the listener reports, in order.
     */
    private val states = mutableListOf<PlayerState>()
    private val titles = mutableListOf<String>()
    private val player = ExoMediaPlayer(RuntimeEnvironment.getApplication()).apply {
        setListener(object : PlaybackListener {
            override fun onStateChanged(state: PlayerState) {
                states += state
            }

            override fun onError(error: ExoPlaybackException) {}
        })
        setMetadataListener(object : IcyMetadataDataSource.Listener {
            override fun onTrackInfo(artist: String, title: String) {
                // Writes and all reads of titles take the same lock.
                synchronized(titles) { titles += "$artist - $title" }
            }

            override fun onDateChanged(date: Date?) {}
        })
    }

    @Test
    fun streamLoadsThenPlaysNamingItsTrackAndPausesOnRequest() {
        player.setDataSource(Backend.api + "streams/main")

        // testing.waitFor runs the main looper in 50 ms steps for up to ten seconds.
        waitFor("playing") { PlayerState.PLAYING in states }
        assertTrue(player.isPlaying())
        assertEquals(PlayerState.LOADING, states.first())
        waitFor("the stream's title") { synchronized(titles) { titles.isNotEmpty() } }
        // The metadata arrives as artist and title joined by " - ", the same joining applied to
        // the server's current pair. For example, ["A", "B"] reads "A - B".
        assertEquals(Backend.server.streams().current("main").joinToString(" - "), synchronized(titles) { titles.first() })

        player.pause()
        // There is no wait here, so the pause must be reported before pause() returns.
        assertEquals(PlayerState.PAUSED, states.last())
        assertFalse(player.isPlaying())
        player.release()
    }

    @Test
    fun streamThatCannotBeOpenedEndsInError() {
        // A stream path the backend does not serve must end in ERROR.
        player.setDataSource(Backend.api + "streams/none")

        waitFor("the error") { PlayerState.ERROR in states }
        player.release()
    }
}
