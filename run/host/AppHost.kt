package host

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app as a phone would, under Robolectric: starts the manifest's launcher activity,
 * follows the activities it starts and finishes, hands service starts to the services, and runs
 * the main looper. It holds nothing of the app's own logic.
 */
class AppHost {

    val app: Application = RuntimeEnvironment.getApplication()
    val services = Services(app)
    /**
     * Bottom activity first, top last. stopped holds the ones paused and stopped because another
     * opened above them, so each is stopped once and restarted only when it is back on top.
     */
    private val stack = mutableListOf<ActivityController<out Activity>>()
    private val stopped = mutableSetOf<ActivityController<out Activity>>()

    /** What the app asked other apps to show (a web page, the permission dialog), oldest first. */
    val handedOut = mutableListOf<Intent>()

    /** The activity on top; null once the last one has closed. */
    val activity: Activity? get() = stack.lastOrNull()?.get()

    /** Opens the launcher activity with the given extras and lets it lead on. */
    fun launch(extras: Map<String, String> = emptyMap()) {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        start(intent)
        settle()
    }

    /** Runs what is due on the main looper, following activity and service starts, until calm. */
    fun settle() {
        // Capped at fifty rounds, so an app that keeps starting activities cannot hang the host;
        // starts still pending wait for the next settle.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            services.deliverStarts()
            closeFinished()
            // Starts made through the application are taken before those made by the top activity.
            val next = shadowOf(app).nextStartedActivity ?: stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivity }
            if (next == null) return
            // Intents for other packages are not started here but recorded for the session to
            // print.
            if (next.component?.packageName == app.packageName) start(next) else handedOut += next
        }
    }

    /** Lets time pass, on the clock and for the app's threads and the backend. */
    fun pass(millis: Long) {
        // Real time on purpose: the clock and the sleep let the app's threads and the backend
        // work. The loop runs at least once, even for zero.
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            settle()
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
    }

    /** Waits (up to twenty seconds) until the condition holds. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            // check throws IllegalStateException, so a timeout shows up as a command error naming
            // what was awaited.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            pass(50)
        }
    }

    /** The back key: the top activity handles it, and closes when it finishes. */
    fun back() {
        activity?.onBackPressed()
        settle()
    }

    private fun start(intent: Intent) {
        val type = Class.forName(intent.component?.className ?: error("no activity for $intent"))
        // A finishing top is left to closeFinished, and one already stopped is not stopped twice.
        stack.lastOrNull()?.takeUnless { it.get().isFinishing || it in stopped }?.let {
            it.pause().stop()
            stopped += it
        }
        stack += Robolectric.buildActivity(type.asSubclass(Activity::class.java), intent).setup()
    }

    private fun closeFinished() {
        val finished = stack.filter { it.get().isFinishing }
        if (finished.isEmpty()) return
        // Read before the removal. Only when the top closed is the one now uncovered restarted and
        // resumed, and only if this host had stopped it.
        val wasOnTop = finished.contains(stack.last())
        finished.forEach { controller ->
            stack.remove(controller)
            // Not in stopped means it is still resumed, so it is paused and stopped before destroy
            // to keep the lifecycle order.
            if (!stopped.remove(controller)) controller.pause().stop()
            controller.destroy()
        }
        if (wasOnTop) stack.lastOrNull()?.takeIf { stopped.remove(it) }?.restart()?.resume()
    }
}
