package app.track

import android.content.Context
import android.os.Handler
import java.util.Date
import kotlin.concurrent.thread
import player.Track

/**
 * Finds the artwork of the track a channel plays (the lookup blocks, so it runs off the main
 * thread) and keeps the current track's start and length for its position.
 */
class CoversManager(context: Context, private val lookup: ArtworkLookup = ITunesArtworkLookup) {

    private val handler = Handler(context.mainLooper)
    private var trackStart: Date? = null
    private var trackDuration = 0

    /** Milliseconds since the current track started, at most its length when that is known. */
    val position: Long
        get() {
            val elapsed = trackStart?.let { System.currentTimeMillis() - it.time } ?: 0L
            // Example: a track that started 200000 ms ago with a length of 180000 gives a position
            // of 180000.
            return if (trackDuration > 0) minOf(elapsed, trackDuration.toLong()) else elapsed
        }

    fun onTrackStarted(date: Date?) {
        trackStart = date
        // The previous track's length is dropped until the new lookup answers.
        trackDuration = 0
    }

    /** Hands the cover address to onCover on the main thread; null when there is none. */
    fun loadCover(track: Track, onCover: (String?) -> Unit) {
        // Default tracks skip the lookup and get no cover.
        if (track.isDefault) {
            onCover(null)
            return
        }
        thread(name = "CoversManager") {
            // A failed lookup (no answer from the artwork service) leaves the cover empty.
            val info = runCatching { lookup.lookup(track) }.getOrNull()
            // The trackDuration update and onCover run on the main thread.
            handler.post {
                trackDuration = info?.trackDuration ?: 0
                onCover(info?.coverUrl?.takeIf { it.isNotEmpty() })
            }
        }
    }
}
