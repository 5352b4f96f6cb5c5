/*
 * Starts a RecordPlayer on a recording served by the test backend and checks the progress it
 * reports through its listener. The listener stores each duration and position pair and tracks
 * whether playback is on. The test waits for two reports and checks each against a 20-second
 * duration. It then pauses and releases the player.
 */
package app.player

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.teldador.rusrad.ui.entity.RecordEntity
import testing.Backend
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class RecordPlayerTest {

    private val record = RecordEntity("r1", Backend.api + "media/r1.mp3", "Запись эфира", "", null, null, null, null)
    /**
     * Filled from the player's callbacks, each pair holding the duration first and the position
     * second.
     */
    private val progress = mutableListOf<Pair<Long, Long>>()
    private var playing = false

    private val listener = object : RecordPlayer.PlayerListener {
        override fun onStopped(record: RecordEntity) {}
        override fun onPlaying(record: RecordEntity) { playing = true }
        override fun onBuffering(record: RecordEntity) {}
        override fun onPaused(record: RecordEntity) { playing = false }
        override fun onProgress(record: RecordEntity, duration: Long, position: Long) {
            progress += duration to position
        }
        override fun onError(message: String?, record: RecordEntity) {}
    }

    @Test
    fun progressGivesDurationFirstSoTimeLeftIsNeverNegative() {
        val player = RecordPlayer(RuntimeEnvironment.getApplication(), listener, record)

        // No play call is made, so these reports come from constructing the player alone.
        waitFor("two progress reports") { progress.size >= 2 }
        progress.forEach { (duration, position) ->
            assertEquals(20_000L, duration)
            // A position within 0..duration keeps the time left, duration minus position, from
            // going below zero.
            assertTrue("position $position within $duration", position in 0..duration)
        }

        player.pause()
        assertTrue(!playing)
        player.release()
    }
}
