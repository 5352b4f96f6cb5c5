package cc

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import rmg.droid.rmgcore.app.CoreRMGApp

/**
 * Shows a push message as a notification (title and body from its data); a tap starts the app's
 * launcher with the message's screen, poll_id and url, which pick the first screen and report the
 * opened push.
 */
object NotificationHelper {

    private const val CHANNEL_ID = "push"

    fun showNotification(context: Context, id: Int, data: Map<String, String>) {
        val app = context.applicationContext as CoreRMGApp
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O. This runs on every notification, and creating a
        // channel whose id already exists keeps the single "push" channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, app.notificationTitle, NotificationManager.IMPORTANCE_DEFAULT))
        }
        // Without a launch intent for the package, no notification is shown at all.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        listOf("screen", "poll_id", "url").forEach { key -> data[key]?.let { launch.putExtra(key, it) } }
        // The notification id is also the request code, so each notification keeps its own extras.
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier intent with the same id.
        val open = PendingIntent.getActivity(context, id, launch,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        manager.notify(id, NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(app.mediaPreferences.iconNotification)
            .setContentTitle(data["title"] ?: app.notificationTitle)
            .setContentText(data["body"])
            .setAutoCancel(true)
            .setContentIntent(open)
            .build())
    }
}
