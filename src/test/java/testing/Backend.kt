package testing

import android.os.Looper
import backend.StandInBackend
import io.reactivex.Single
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** One stand-in backend for the whole test run; starting it points the app at it. */
object Backend {
    val server: StandInBackend by lazy { StandInBackend.start() }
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}

/** The value the request answers, after running the main looper until it arrives. */
fun <T : Any> Single<T>.await(): T {
    val observer = test()
    waitFor("the answer") { observer.valueCount() + observer.errorCount() > 0 }
    observer.assertNoErrors()
    return observer.values().first()
}

/** The error the request ends with. */
fun Single<*>.awaitError(): Throwable {
    val observer = test()
    waitFor("the error") { observer.valueCount() + observer.errorCount() > 0 }
    observer.assertNoValues()
    return observer.errors().first()
}
