/*
 * The player field holds at most one ExoMediaPlayer at a time. ACTION_SWITCH goes foreground and
 * replaces the player with one for the given URL; ACTION_TOGGLE pauses, resumes or restarts it;
 * ACTION_VOLUME scales it; ACTION_CLOSE releases it and leaves the foreground. The player reports
 * each state to onStateChanged, which writes it to RadioPlayer. toggle reads that same field back,
 * so the two must stay in step. mediaUrl remembers the last source, so a toggle after an error or
 * while loading can start it again.
 */
package rmg.droid.rmgcore.media

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.android.exoplayer2.ExoPlaybackException
import player2.ExoMediaPlayer
import player2.PlaybackListener
import rmg.droid.rmgcore.app.CoreRMGApp

/**
 * Plays the radio stream in the foreground. RadioPlayer starts it with the actions below and binds
 * to it; every state of the player is handed to RadioPlayer, which announces it.
 */
class MediaPlayerService : Service(), PlaybackListener {

    enum class PlayerState { LOADING, PLAYING, PAUSED, ERROR }

    /**
     * Lets a client bound from the same process reach the service object directly.
     */
    inner class LocalBinder : Binder() {
        fun getService(): MediaPlayerService = this@MediaPlayerService
    }

    private val binder = LocalBinder()
    private var player: ExoMediaPlayer? = null
    private var mediaUrl: String? = null
    private val app get() = application as CoreRMGApp

    override fun onBind(intent: Intent): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_SWITCH -> {
                // Goes foreground before playback starts, as Android expects of a service started
                // to the foreground. The notification text is the channel name at this moment and
                // is not refreshed here.
                startForeground(NOTIFICATION_ID, buildNotification())
                // A switch with no media extra only goes foreground and leaves any current player
                // as it is.
                intent.getStringExtra(EXTRA_MEDIA)?.let { play(it) }
            }
            ACTION_TOGGLE -> toggle()
            // Volume arrives as a percentage and defaults to 100 when absent; for example, 40
            // becomes 0.4 for the player. With no player the value is dropped here, but play reads
            // RadioPlayer's volume when it builds the next one.
            ACTION_VOLUME -> player?.setVolume(intent.getIntExtra(EXTRA_VOLUME, 100) / 100f)
            ACTION_CLOSE -> close()
        }
        // With START_NOT_STICKY the system does not restart a killed service with a null intent. A
        // null intent matches no branch above and does nothing.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    /**
     * This is where the player's state reaches RadioPlayer; toggle makes its choice from the value
     * written here.
     */
    override fun onStateChanged(state: PlayerState) {
        app.radioPlayer.playerState = state
    }

    override fun onError(error: ExoPlaybackException) {
        Log.w(TAG, "playback failed: ${error.message}")
    }

    /** A new source replaces the old one; the now-playing texts go to the channel playing it. */
    private fun play(url: String) {
        // The old player is released first, so two streams never play at once and the old player's
        // listener cannot report a stale state.
        releasePlayer()
        mediaUrl = url
        player = ExoMediaPlayer(this).apply {
            // A partial wake lock keeps the CPU running while the screen is off, so the stream
            // keeps playing.
            acquireWakeLock(this@MediaPlayerService, PowerManager.PARTIAL_WAKE_LOCK)
            setListener(this@MediaPlayerService)
            setMetadataListener(app.radioPlayer.metadataListener)
            // RadioPlayer keeps volume as a percentage; 100 gives a full gain of 1.0.
            setVolume(app.radioPlayer.volume / 100f)
            setDataSource(url)
            play()
        }
    }

    private fun toggle() {
        // LOADING and ERROR restart the remembered URL from scratch, or do nothing before the
        // first switch. PLAYING or PAUSED with no player also do nothing.
        when (app.radioPlayer.playerState) {
            PlayerState.PLAYING -> player?.pause()
            PlayerState.PAUSED -> player?.play()
            else -> mediaUrl?.let { play(it) }
        }
    }

    /** Stopping is the user's choice, not a failure: the state reads paused, not error. */
    private fun close() {
        releasePlayer()
        // Set here because releasePlayer has already detached the listener, so the player cannot
        // report this state itself.
        app.radioPlayer.playerState = PlayerState.PAUSED
        // The true argument also removes the notification; nothing here stops the service itself.
        stopForeground(true)
    }

    private fun releasePlayer() {
        player?.run {
            // Detaching the listener before stop keeps the stopping player from writing a state
            // into RadioPlayer.
            setListener(null)
            stop()
            release()
        }
        player = null
    }

    private fun buildNotification(): Notification {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O. Creating one again with the same id is
        // a no-op, and low importance keeps the ongoing notice silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, app.notificationTitle, NotificationManager.IMPORTANCE_LOW))
        }
        // A tap opens the activity class the application names; newer Android versions require the
        // mutability flag on a PendingIntent.
        val open = PendingIntent.getActivity(this, 0, Intent(this, app.activityClass),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(app.mediaPreferences.iconNotification)
            .setContentTitle(app.notificationTitle)
            .setContentText(app.radioPlayer.channelName)
            .setContentIntent(open)
            .setOngoing(true)
            .build()
    }

    companion object {
        private const val TAG = "MediaPlayerService"
        private const val CHANNEL_ID = "playback"
        private const val NOTIFICATION_ID = 1001
        /**
         * Callers must send exactly these strings; any other action matches no branch in
         * onStartCommand and has no effect.
         */
        const val ACTION_SWITCH = "ru.teldador.rusrad_ACTION_SWITCH"
        const val ACTION_TOGGLE = "ru.teldador.rusrad_ACTION_TOGGLE"
        const val ACTION_VOLUME = "ru.teldador.rusrad_ACTION_VOLUME"
        const val ACTION_CLOSE = "ru.teldador.rusrad_ACTION_CLOSE"
        private const val EXTRA_MEDIA = "media"
        private const val EXTRA_VOLUME = "key_volume"
    }
}
