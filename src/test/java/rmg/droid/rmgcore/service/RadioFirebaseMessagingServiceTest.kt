/*
 * Feeds a push message straight into the messaging service of the running app and follows what it
 * causes. The test checks the notification the service posts, the screen its content intent opens,
 * and the address written to the analytics log.
 */
package rmg.droid.rmgcore.service

import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import poll.PollFragment
import ru.teldador.rusrad.R
import ru.teldador.rusrad.ui.activity.MusicActivity
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class RadioFirebaseMessagingServiceTest {

    private val host = AppHost()

    @Test
    fun aPushPostsANotificationThatOpensTheAppOnTheNamedScreen() {
        host.launch()
        host.waitFor("the main screen") { host.activity is MusicActivity }
        val data = Bundle().apply {
            putString("title", "Новое голосование")
            putString("screen", "poll")
            putString("poll_id", "p1")
            putString("url", "https://radio.example/poll")
        }
        host.services.get(RadioFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(data))

        // The notification is looked up under id 1.
        val notification = shadowOf(host.app.getSystemService(NotificationManager::class.java)).getNotification(1)
        assertEquals("Новое голосование", shadowOf(notification).contentTitle)
        // Firing the notification's intent must put the poll screen, which the screen extra names,
        // into the container.
        notification.contentIntent.send()
        host.waitFor("the poll the push names") {
            (host.activity as? MusicActivity)?.supportFragmentManager?.findFragmentById(R.id.container) is PollFragment
        }
        // The url extra must reach the log under the FirebaseAnalytics tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains("https://radio.example/poll") })
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.server
        }
    }
}
