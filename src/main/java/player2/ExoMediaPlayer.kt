/*
 * Streams a URL through ExoPlayer, using an ICY-metadata-aware data source. It forwards stream
 * track info to an optional metadata listener and mapped player states and errors to an optional
 * PlaybackListener. setDataSource builds the media source, registers this object for player events
 * and starts playback. play, pause, stop and release also toggle a wake lock, but only after
 * acquireWakeLock has created one.
 */
package player2

import app.provider.IcyMetadataDataSource
import android.content.Context
import android.net.Uri
import android.os.PowerManager
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import java.io.IOException
import java.util.Date
import rmg.droid.rmgcore.media.MediaPlayerService

class ExoMediaPlayer(context:Context) : IcyMetadataDataSource.Listener, Player.EventListener {

    private val player:SimpleExoPlayer
    private var mediaSource:ExtractorMediaSource? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var listener: PlaybackListener? = null
    private var metadataListener: IcyMetadataDataSource.Listener? = null

    companion object {
        private const val TAG = "ExoPlayer"
        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Acquires or releases only when the held state differs from the request, so repeated calls in
     * one direction do nothing; with no lock created the method is a no-op.
     */
    private fun updateWakeLock(acquire: Boolean) {
        if (wakeLock != null) {
            if (acquire && !wakeLock!!.isHeld) wakeLock!!.acquire()
            if (!acquire && wakeLock!!.isHeld) wakeLock!!.release()
        }
    }

    init {
        // Track selection adapts to the bandwidth this meter measures; the player is built once
        // here and used by every other method.
        val bandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector)
    }

    // Maps the player's playback state to the service state
    private fun mapState(playWhenReady:Boolean, playbackState:Int) :MediaPlayerService.PlayerState? {
        // IDLE and ENDED both map to ERROR; READY splits into PLAYING or PAUSED by
        // playWhenReady. Any other value returns null and is not reported.
        return if(playbackState == Player.STATE_BUFFERING) MediaPlayerService.PlayerState.LOADING
        else if(playbackState == Player.STATE_ENDED) MediaPlayerService.PlayerState.ERROR
        else if(playbackState == Player.STATE_IDLE) MediaPlayerService.PlayerState.ERROR
        else if(playbackState == Player.STATE_READY && playWhenReady) MediaPlayerService.PlayerState.PLAYING
        else if(playbackState == Player.STATE_READY && !playWhenReady) MediaPlayerService.PlayerState.PAUSED
        else null

    }

    /**
     * Only READY with playWhenReady counts as playing, so buffering while playWhenReady is true
     * returns false.
     */
    fun isPlaying(): Boolean {
        return player.playbackState == Player.STATE_READY && player.playWhenReady
    }

    /**
     * The prepared media stays loaded, so play can resume it by setting playWhenReady again.
     */
    fun pause() {
        player.playWhenReady = false
        this.updateWakeLock(false)
    }

    /**
     * Sets playWhenReady after preparing, so playback starts whatever the player was set to before.
     */
    fun prepareAndPlay(resetPosition:Boolean = true, resetState:Boolean = true) {
        // The wake lock is not touched here, so playback started through setDataSource runs
        // without it until play is called.
        player.prepare(mediaSource, resetPosition, resetState)
        player.playWhenReady = true
    }

    fun release() {
        player.release()
        this.updateWakeLock(false)
    }

    fun play() {
        player.playWhenReady = true
        this.updateWakeLock(true)
    }

    fun setMetadataListener(listener: IcyMetadataDataSource.Listener?){
        this.metadataListener = listener
    }

    @Throws(IOException::class)
    fun setDataSource(url:String) {
        val mediaUri = Uri.parse(url)
        // The factory receives this object, so metadata parsed from the stream reaches onTrackInfo
        // and onDateChanged and is forwarded from there.
        val dataSourceFactory = app.provider.IcyMetadataDataSourceFactory(this)
        val factory = ExtractorMediaSource.Factory(dataSourceFactory)
        mediaSource = factory.createMediaSource(mediaUri)
        // Registration happens here rather than in init, so state and error callbacks arrive only
        // after the first data source is set.
        player.addListener(this)
        prepareAndPlay()
    }

    override fun toString() :String {
        return ExoMediaPlayer.getTag()
    }

    fun setListener(listener: PlaybackListener?) {
        this.listener = listener
    }

    fun setVolume(volume:Float) {
        player.volume = volume
    }

    /**
     * Replacing the lock keeps its held state: a held old lock is released and the new one is
     * acquired, while an unheld one leaves the new lock unheld. ON_AFTER_RELEASE is always added
     * to the caller's flags.
     */
    fun acquireWakeLock(context:Context, flags:Int) {
        var held = false
        if(this.wakeLock != null) {
            if(this.wakeLock!!.isHeld) {
                held = true
                this.wakeLock!!.release()
            }
            this.wakeLock = null
        }
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        this.wakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE or flags, "RR::WakelockTag")
        // Without reference counting, a single release undoes any number of acquires, which
        // matches the on/off use in updateWakeLock.
        this.wakeLock!!.setReferenceCounted(false)
        if(held) {
            this.wakeLock!!.acquire()
        }
    }

    fun stop() {
        player.stop()
        this.updateWakeLock(false)
    }

    /**
     * Metadata is dropped when no metadata listener is set.
     */
    override fun onTrackInfo(artist: String, title:String) {
        metadataListener?.onTrackInfo(artist,title)
    }

    override fun onDateChanged(date: Date?) {
        metadataListener?.onDateChanged(date)
    }

    /**
     * These Player.EventListener callbacks are left empty and have no effect.
     */
    override fun onSeekProcessed() {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }
    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }

    override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {

    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onPositionDiscontinuity(state: Int) {

    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if(listener == null) return
        // States that mapState does not map return early, so the listener is not called. For
        // example, READY with playWhenReady false is reported as PAUSED.
        val state = this.mapState(playWhenReady, playbackState) ?: return
        listener!!.onStateChanged(state)
    }

    override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {

    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // The error is reported first and then the ERROR state. With no listener, only the stack
        // trace is printed.
        error.printStackTrace()
        listener?.onError(error)
        listener?.onStateChanged(MediaPlayerService.PlayerState.ERROR)
    }

}
