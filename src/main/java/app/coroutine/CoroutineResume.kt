@file:OptIn(InternalCoroutinesApi::class)

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Resumes this continuation through its interceptor. If that fails, [completion]
 * is resumed with the error and the error is rethrown.
 */
fun Continuation<Unit>.startCoroutineCatching(completion: Continuation<*>): Unit =
        try {
            // Cancellable resume lets a cancelled job skip running the body instead of starting
            // it.
            intercepted().resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
            // A failure here is reported to completion first so its owner sees it, then rethrown
            // to the caller.
            completion.resumeWithFailure(e)
        }

/**
 * Creates a coroutine from this block and [receiver] and starts it through its interceptor.
 * A failure while starting is passed on to [completion] and rethrown.
 */
fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
): Unit =
        try {
            // The coroutine is built unintercepted and then intercepted, so its first step runs on
            // the dispatcher of completion's context.
            createCoroutineUnintercepted(receiver, completion).intercepted()
                    .resumeCancellableWith(Result.success(Unit), onCancellation)
        } catch (e: Throwable) {
            completion.resumeWithFailure(e)
        }

/**
 * Completion gets the failure before the throw, so callers must not resume it again.
 */
private fun Continuation<*>.resumeWithFailure(e: Throwable) {
    resumeWith(Result.failure(e))
    throw e
}
