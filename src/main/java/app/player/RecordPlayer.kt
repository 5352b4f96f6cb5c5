/*
 * Streams one record's URL through an ExoPlayer, which starts playing as soon as it is built and
 * reports playback to a PlayerListener. Player state changes arrive in onPlayerStateChanged and
 * become onPlaying, onPaused, onBuffering or onStopped. A main-looper Handler ticks once a second
 * and sends onProgress while the player is marked as playing. The paused flag is shared by the
 * state callbacks, pause and resume, and that tick, and it decides whether progress is reported.
 * release() must be called to end the tick loop and free the player.
 */
package app.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import ru.teldador.rusrad.R
import ru.teldador.rusrad.ui.entity.RecordEntity

class RecordPlayer(
    context: Context,
    private val listener: PlayerListener,
    val record: RecordEntity
) : Player.EventListener {

    interface PlayerListener {
        fun onStopped(record: RecordEntity)
        fun onPlaying(record: RecordEntity)
        fun onBuffering(record: RecordEntity)
        fun onPaused(record: RecordEntity)
        fun onProgress(record: RecordEntity, duration: Long, position: Long)
        fun onError(message: String?, record: RecordEntity)
    }

    private val player: SimpleExoPlayer
    /**
     * Starts true, so no progress is reported until the player reaches the ready state with
     * playWhenReady set.
     */
    private var paused = true

    private val mediaSource: MediaSource
    /**
     * Last values sent through onProgress; reportProgress compares the player against them on each
     * tick.
     */
    private var lastPositionMs = 0L
    private var lastDurationMs = 0L
    private val handler = Handler(Looper.getMainLooper())

    init {
        val bandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
        // Track selection is adaptive and driven by the bandwidth meter. The user agent for HTTP
        // requests is built from the app name.
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector)
        val dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, context.getString(R.string.app_name))
        )

        // An extractor source plays a single progressive media file from the record's URL rather
        // than an adaptive stream manifest.
        mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(record.url))


        player.prepare(mediaSource)
        player.playWhenReady = true
        // The loop reposts itself every second until release() removes it.
        scheduleProgressUpdate()
        player.addListener(this)
    }

    override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {

    }

    override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {

    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // STATE_READY with playWhenReady false is how a pause shows up, and both STATE_IDLE and
        // STATE_ENDED are reported as stopped. Buffering leaves the paused flag unchanged, so
        // ticks keep running while a playing stream stalls.
        when (playbackState) {
            Player.STATE_ENDED -> {
                listener.onStopped(record)
                markPaused()
            }
            Player.STATE_READY -> {
                if (playWhenReady) {
                    listener.onPlaying(record)
                    markPlaying()
                } else {
                    listener.onPaused(record)
                    markPaused()
                }
            }
            Player.STATE_BUFFERING -> {
                listener.onBuffering(record)
            }
            Player.STATE_IDLE -> {
                listener.onStopped(record)
                markPaused()
            }
        }
    }

    private fun scheduleProgressUpdate() {
        if (!paused) {
            reportProgress()
        }
        // Reposts even while paused, so resuming needs no restart of the loop.
        handler.postDelayed({ scheduleProgressUpdate() }, 1000)
    }

    private fun markPlaying() {
        this.paused = false
    }

    private fun markPaused() {
        this.paused = true
    }

    private fun reportProgress() {
        // Skips the callback when neither position nor duration changed since the last report, so
        // a stalled stream sends no repeated progress. Nothing is reported before the duration is
        // known (the library's unknown-time constant is negative).
        if (player.duration > 0 && (lastPositionMs != player.currentPosition || lastDurationMs != player.duration)) {
            lastPositionMs = player.currentPosition
            lastDurationMs = player.duration
            listener.onProgress(record, lastDurationMs, lastPositionMs)
        }
    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }

    override fun onPlayerError(error: ExoPlaybackException?) {
        listener.onError(error?.message, record)
        markPaused()
    }

    override fun onPositionDiscontinuity(reason: Int) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {

    }

    override fun onSeekProcessed() {

    }


    fun pause() {
        // The flag is set before the player is told, so the next tick stops reporting without
        // waiting for the state callback.
        markPaused()
        player.playWhenReady = false
    }

    fun resume() {
        markPlaying()
        player.playWhenReady = true
    }

    fun release(){
        markPaused()
        // Passing null removes every pending post on this instance's own handler, which ends the
        // progress loop before the player is released.
        handler.removeCallbacksAndMessages(null)
        player.release()
    }
}
