package player

import android.os.Handler
import android.os.Looper
import app.channel.ChannelHolder
import app.provider.IcyMetadataDataSource
import app.track.CoversManager
import com.google.gson.Gson
import java.net.URL
import java.util.Date
import kotlin.concurrent.thread
import org.greenrobot.eventbus.EventBus

/**
 * One radio station: its streams and labels, and what it plays now. The now-playing texts come
 * from the stream's metadata and from the station's data stream; each change is posted (sticky)
 * as a ChannelHolder.
 */
class Channel(
    val label: String,
    mediaStream: String,
    dataStream: String,
    private val jingleLabel: String,
    private val labelYouAreListen: String,
    coverPlaceholder: Int,
    blockPlaceholder: Int,
    private val coversManager: CoversManager,
    goNetwork: Boolean,
    programId: String
) : IcyMetadataDataSource.Listener {

    val name get() = label
    val id = programId
    /**
     * Rewritten once at construction; a later change to the property does not reach these urls.
     */
    val mediaStream = onBackend(mediaStream)
    val dataStream = onBackend(dataStream)
    val alwaysShowMetatags = goNetwork

    /** The station's own texts stand in for a track until the stream names one. */
    private val defaultTrack = Track(label, labelYouAreListen, true)

    var track = defaultTrack
        private set
    var cover = Cover(coverPlaceholder, blockPlaceholder, null)
        private set
    /** The last answer of the data stream: the current item and the history. */
    var info: CurrentPlaying? = null
        private set

    val title get() = track.title
    val subtitle get() = track.artist
    /** "Artist - Title" of the current track, or the jingle label between tracks. */
    val nowPlaying get() = if (track.isDefault) jingleLabel else "${track.artist} - ${track.title}"
    val logoUrl get() = cover.channelLogoUrl
    val coverUrl get() = cover.url
    val image get() = coverUrl ?: logoUrl

    private val handler = Handler(Looper.getMainLooper())

    fun resetPlayback() {
        track = defaultTrack
        // Keeps the placeholders and the station logo; only the cover url of the track is dropped.
        cover = cover.copy(url = null)
        changed()
    }

    fun loadCover() {
        coversManager.loadCover(track) { url ->
            cover = cover.copy(url = url)
            changed()
        }
    }

    /** Asks the data stream once what plays now. */
    fun loadStreams() {
        if (dataStream.isBlank()) return
        thread(name = "Channel:DataStream") {
            // Any failure, network or parse, yields null and the answer is dropped without retry.
            runCatching { Gson().fromJson(URL(dataStream).readText(), CurrentPlaying::class.java) }
                .getOrNull()
                ?.let { playing ->
                    handler.post { info = playing }
                    // Runs on the worker thread; both posts go to one handler in order, so info is
                    // set before the track changes.
                    playing.Current?.let { onTrackInfo(it.Artist.orEmpty(), it.Title.orEmpty()) }
                }
        }
    }

    /** Called from the stream's reading thread too, so the change is made on the main thread. */
    override fun onTrackInfo(artist: String, title: String) {
        handler.post {
            // Blank artist and title together mean no track, so the station's own texts come back.
            val next = if (artist.isBlank() && title.isBlank()) defaultTrack else Track(artist, title, false)
            if (next != track) {
                track = next
                changed()
                loadCover()
            }
        }
    }

    override fun onDateChanged(date: Date?) {
        coversManager.onTrackStarted(date)
    }

    private fun changed() {
        // Sticky, so a subscriber registering later still gets the latest state.
        EventBus.getDefault().postSticky(ChannelHolder(this))
    }

    private companion object {
        /**
         * The prefix swapped in stream urls when the rusrad.api.url property is set; otherwise
         * urls stay as given.
         */
        const val DEFAULT_API = "https://broadcaster.example/api/"

        /** Streams on the broadcaster's server follow the rusrad.api.url setting, as the API does. */
        fun onBackend(url: String) =
            System.getProperty("rusrad.api.url")?.let { url.replace(DEFAULT_API, it) } ?: url
    }
}
