package testing

import android.os.Looper
import backend.StandInBackend
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * One stand-in backend for each Robolectric sandbox (a test class of another graphics mode gets
 * its own); using it points the app at it, since the addresses are system properties.
 */
object Backend {
    private val started: StandInBackend by lazy { StandInBackend.start() }
    /**
     * System properties are shared by the whole JVM, so each read points them at this sandbox's
     * server again, not only the first.
     */
    val server: StandInBackend get() = started.also { it.pointTheAppHere() }
    val api: String get() = server.apiUrl()
}

/**
 * Runs the main looper (and its clock) in small steps until the condition holds, giving worker
 * threads time to answer; fails after ten seconds.
 */
fun waitFor(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        // Idling moves the paused main looper's clock 50 ms ahead, and the sleep gives worker
        // threads real time; the deadline is wall-clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}
