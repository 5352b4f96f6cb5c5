/*
 * Runs voice ads from the Adman SDK inside an Android service and reports their lifecycle to one
 * bound client. A client binds through LocalBinder, calls getService and setListener, and then
 * gets onStarted, onFinished and onLog; unbinding clears the listener. onCreate builds and starts
 * the ad controller, intent actions drive stop, pause, start and resume, SDK events arrive in
 * onAdmanEvent and focus changes in onAudioFocusChange. All these paths share the adman and
 * listener fields, and every call on them is null-guarded, so calls after releaseAdman do nothing.
 */
package ru.teldador.rusrad.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder

import com.pelrorio.adman.Adman
import com.pelrorio.adman.AdmanController
import com.pelrorio.adman.AdmanRequest
import com.pelrorio.adman.AdType

import v6.AdEvents

import java.util.Timer
import java.util.TimerTask

class AdmanPlayerService : Service(), AdEvents.Listener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Callbacks to the bound client; the service holds at most one at a time.
     */
    interface PlayerListener {
        fun onLog(message: String)
        fun onStarted()
        fun onFinished()
    }


    /**
     * Returned from onBind so a client in the same process can call getService and reach this
     * instance directly.
     */
    inner class LocalBinder : Binder() {
        fun getService(): AdmanPlayerService {
            return this@AdmanPlayerService
        }
    }

    private var adman: AdmanController? = null
    private val binder = LocalBinder()

    private var listener: PlayerListener? = null
    /**
     * Last focus change seen; onAudioFocusChange reads it to ignore a GAIN that follows a duck.
     */
    private var audioFocusState = AudioManager.AUDIOFOCUS_NONE
    private var handler: Handler? = null
    private var scheduledStop: TimerTask? = null

    /**
     * Full stop: cancel any pending stop, skip the ad, then give up audio focus.
     */
    private fun stopPlayback() {
        logMessage("CMD stop", true)
        cancelScheduledStop()
        // stopAdman tells the listener that the ad finished.
        stopAdman()
        abandonAudioFocus()

    }


    /**
     * Cancelling also nulls the field, so a second call only logs.
     */
    private fun cancelScheduledStop() {
        if (scheduledStop != null) {
            logMessage("schedule stop (cancel)", false)
            scheduledStop!!.cancel()
            scheduledStop = null
        } else {
            logMessage("schedule stop", false)
        }

    }


    private fun abandonAudioFocus() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.abandonAudioFocus(this)
    }


    // Messages reach the listener only when writeInServer is set
    private fun logMessage(message: String, writeInServer: Boolean) {
        if (!writeInServer) return
        listener?.onLog(String.format("%s %s", LOG_TAG, message))

    }

    private fun releaseAdman() {
        if (adman != null) {
            // Skips the ad and notifies the listener before reset, and the null afterwards turns
            // every later adman?. call into a no-op.
            stopAdman()
            adman?.reset()
            adman = null
        }
    }

    fun getAdman(): AdmanController? {
        return adman
    }

    /**
     * Both registrations happen before startAdman so they are in place when the controller starts.
     */
    private fun initAdman() {
        val request = AdmanRequest.Builder()
            .setSiteId(861)
            .setRegion(u6.Region.GLOBAL).setType(AdType.VOICE)
            .build()
        adman = Adman(this, request)
        adman?.addListener(e7.AdmanVoice(this))
        adman?.addAdHandler(this)
        startAdman()
    }


    fun startAdman() {
        adman?.start()
    }

    fun stopAdman() {
        adman?.skip()
        // onFinished is sent whether or not an ad was playing.
        listener?.onFinished()
    }

    fun pauseAdman() {
        adman?.pause()
    }

    fun playAdman() {
        adman?.resume()
    }

    fun restartAdman() {
        println("+++++++++++++++++++++++++++++++++++++++++++++++++++")
        // The restart posted by the radio screen may come after it unbound and cleared the
        // listener.
        listener?.onStarted()
        adman?.start()
        adman?.resume()
    }


    @Synchronized private fun finishAd() {
        cancelScheduledStop()
    }

    // Reacts to the ad lifecycle reported by the ad SDK
    override fun onAdmanEvent(event: AdEvents) {
        logMessage("onAdmanEvent: " + event.type.name, false)
        when (event.type) {
            // READY only cancels a pending stop; the listener hears nothing until STARTED.
            AdEvents.Type.READY -> finishAd()
            // Every ending outcome, including NONE and FAILED, is reported to the listener as
            // onFinished.
            AdEvents.Type.NONE, AdEvents.Type.FAILED, AdEvents.Type.COMPLETED, AdEvents.Type.SKIPPED -> {
                listener?.onFinished()
                finishAd()
            }
            AdEvents.Type.STARTED -> listener?.onStarted()
            else -> {}
        }
    }

    private fun initHandlers() {
        val mTimer = Timer()
        // Created once, on the thread running onCreate, so repeat calls keep the same Handler.
        if (handler == null) handler = Handler()
    }

    override fun onAudioFocusChange(focusChange: Int) {
        val event: String
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // A GAIN right after a duck leaves playback as is; any other GAIN goes to
                // resumePlayback with both flags false, which neither requests focus nor resumes
                // the ad.
                if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == audioFocusState) {
                } else {
                    resumePlayback(false, false)
                }

                event = "AUDIOFOCUS_GAIN"
            }
            // Permanent loss stops everything and drops focus; a transient loss calls
            // pausePlayback(false), which cancels a pending stop but leaves the ad playing.
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                event = if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    stopPlayback()
                    "AUDIOFOCUS_LOSS"
                } else {
                    pausePlayback(false)
                    "AUDIOFOCUS_LOSS_TRANSIENT"

                }
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                event = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK"
            }
            else -> event = ""
        }
        // Saved after the switch so the next GAIN compares against this change, not the one
        // before.
        audioFocusState = focusChange
        logMessage(String.format("onAudioFocusChange: event %s ( %d )", event, focusChange), false)
    }

    private fun pausePlayback(withAdman: Boolean) {
        logMessage("CMD pause, withAdman: $withAdman", false)
        cancelScheduledStop()
        if (withAdman) pauseAdman()
    }

    private fun requestAudioFocus() {
        // Reset first so a stale duck state can't suppress the next GAIN.
        audioFocusState = AudioManager.AUDIOFOCUS_NONE
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // API 26+ needs an AudioFocusRequest; older versions use the stream-based call. Both ask
        // for transient gain with this service as the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            audioManager.requestAudioFocus(
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(this)
                    .build()
            )
        } else {
            audioManager.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
        }
    }

    private fun resumePlayback(audioFocus: Boolean, withAdman: Boolean) {
        logMessage("resume, [audioFocus, withAdman]: $audioFocus, $withAdman", false)
        if (audioFocus) requestAudioFocus()

        // Resumes only when isPlaying() reports true and the caller asked for it; a null adman
        // skips playback.
        if (adman?.isPlaying() == true && withAdman) playAdman()
    }

    private fun startPlayback() {
        resumePlayback(true, true)
    }

    override fun onBind(intent: Intent): IBinder? {
        logMessage("onBind", false)
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        logMessage("onCreate", false)
        initAdman()
        initHandlers()
    }

    override fun onDestroy() {
        super.onDestroy()
        logMessage("onDestroy", false)
        stopForeground(true)
        abandonAudioFocus()
        releaseAdman()
    }

    /**
     * With START_STICKY the system may restart the service with a null intent; null and unknown
     * actions match no branch and do nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "stop" -> stopPlayback()
            "pause" -> pausePlayback(true)
            "start" -> startPlayback()
            "resume" -> resumePlayback(true, true)
        }
        return Service.START_STICKY
    }

    override fun onUnbind(intent: Intent): Boolean {
        logMessage("onUnBind", false)
        setListener(null)
        // Returning false means onRebind is not called later; a new client must set its listener
        // again.
        return false
    }


    fun setListener(playerListener: PlayerListener?) {
        listener = playerListener
    }

    companion object {
        val LOG_TAG = "DAP_Service"

    }



}
