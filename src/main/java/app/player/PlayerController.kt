/*
 * Plays one stream URL at a time through ExoPlayer. `play` drops the previous player, prepares a
 * new one on the view and asks the listener to resume. `resume` and `pause` switch
 * `playWhenReady`, and `resume` first prepares the kept media source again after an end or an
 * error. As the player's own listener, it turns buffering, ready and ended states and errors into
 * calls on the current listener. `release` clears the player and the listener.
 */
package app.player

import android.content.Context
import android.net.Uri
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
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import ru.teldador.rusrad.R

/**
 * Plays the live translation stream into a player view. Once the stream is prepared the listener
 * is asked to resume it, and to restart it when it has ended; loading, ready and errors are
 * reported as they happen.
 */
class PlayerController : Player.EventListener {

    interface Listener {
        fun onResumeRequested()
        fun onRestartRequested()
        fun onError(error: String)
        fun onLoading()
        fun onReady()
    }

    /**
     * Null before the first `play` and after `release`; `resume` and `pause` then do nothing.
     */
    private var player: SimpleExoPlayer? = null
    private var mediaSource: MediaSource? = null
    private var listener: Listener? = null

    fun play(context: Context, view: SimpleExoPlayerView, listener: Listener, url: String) {
        // Releasing first means a second `play` never leaves the old player running or reporting
        // to the old listener.
        release()
        this.listener = listener
        val trackSelector = DefaultTrackSelector(AdaptiveTrackSelection.Factory(DefaultBandwidthMeter()))
        val dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, context.getString(R.string.app_name))
        )
        val source = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))
        mediaSource = source
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector).also {
            view.setPlayer(it)
            it.addListener(this)
            it.prepare(source)
        }
        // `prepare` alone leaves `playWhenReady` false on a new player, so playback starts only
        // when the listener answers by calling `resume`.
        listener.onResumeRequested()
    }

    /** Plays on; a stream that ended or failed is prepared again first. */
    fun resume() {
        val current = player ?: return
        // IDLE follows an error and ENDED follows the end of the stream; the player must be
        // prepared again in both states before it can play.
        if (current.playbackState == Player.STATE_IDLE || current.playbackState == Player.STATE_ENDED) {
            mediaSource?.let { current.prepare(it) }
        }
        current.playWhenReady = true
    }

    fun pause() {
        player?.playWhenReady = false
    }

    /**
     * `mediaSource` is kept here, but with no player `resume` returns at once until `play` runs
     * again.
     */
    fun release() {
        player?.release()
        player = null
        listener = null
    }

    /**
     * IDLE is not reported; the same state is forwarded again whenever only `playWhenReady`
     * changes.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> listener?.onLoading()
            Player.STATE_READY -> listener?.onReady()
            // If the listener answers the end with `resume`, the player is in ENDED and so is
            // prepared again from the start.
            Player.STATE_ENDED -> listener?.onRestartRequested()
        }
    }

    override fun onPlayerError(error: ExoPlaybackException?) {
        // A null error or message reaches the listener as an empty string.
        listener?.onError(error?.message ?: "")
    }

    /**
     * The remaining callbacks have empty bodies: these events are not passed on.
     */
    override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {
    }

    override fun onSeekProcessed() {
    }
}
