/*
 * Base application that creates a radio player at startup and tracks the binding to the media
 * player service. Subclasses supply the analytics service, preferences, notification title and
 * activity class. The connection object stores the bound service and sets the flag. Unbinding acts
 * only while that flag is set. initMediaRepository replaces the player built in onCreate with one
 * that is given covers and channels.
 */
package rmg.droid.rmgcore.app

import analytics.AnalyticsService
import android.app.Application
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import androidx.appcompat.app.AppCompatDelegate
import app.media.MediaPreferences
import app.radio.RadioPlayer
import app.track.CoversManager
import player.Channel
import rmg.droid.rmgcore.media.MediaPlayerService

abstract class CoreRMGApp : Application() {
    var isServiceBound = false
    private var mediaService: MediaPlayerService? = null
    abstract val analyticsService: AnalyticsService
    abstract val mediaPreferences: MediaPreferences
    abstract val notificationTitle: CharSequence
    abstract val activityClass: Class<*>
    lateinit var radioPlayer: RadioPlayer
        private set

    val serviceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            isServiceBound = false
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast holds only when the binder comes from the in-process MediaPlayerService.
            val binder = service as MediaPlayerService.LocalBinder
            mediaService = binder.getService()
            isServiceBound = true

        }
    }

    open fun initMediaRepository(coversManager: CoversManager, channels: List<Channel>) {
        this@CoreRMGApp.radioPlayer = RadioPlayer(
            app = this@CoreRMGApp,
            coversManager = coversManager,
            channels = channels
        )
    }

    fun unbindMediaService() {
        if (isServiceBound) {
            unbindService(serviceConnection)
            // Android does not call onServiceDisconnected on a voluntary unbind. Clearing the flag
            // here prevents a second call from unbinding again.
            isServiceBound = false
        }
    }

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        this@CoreRMGApp.radioPlayer = RadioPlayer(
            app = this@CoreRMGApp
        )
    }
}
