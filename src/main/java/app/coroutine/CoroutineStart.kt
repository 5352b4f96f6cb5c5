@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

/**
 * Runs this block on [receiver] right away in the current thread, with the thread context
 * of [completion] set for the call, and resumes [completion] unless the block suspended.
 */
fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(
    receiver: R,
    completion: Continuation<T>
) {
    // The probe may wrap completion, so every later resume goes through the returned value.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The thread context is set only around the direct call; later resumes after a suspension
        // set their own.
        val oldValue = updateThreadContext(context, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            // This runs before any resume below, so completion never sees the caller's thread
            // context replaced.
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw from the block becomes a failed result, and the return stops it from also being
        // resumed with success.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // When the block suspended, it resumes completion itself later, so resuming here would resume
    // it twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}
