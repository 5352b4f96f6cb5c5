/*
 * Adapts a coroutine Job plus a SettableFuture into a Guava ListenableFuture. Callers deliver the
 * value through setResult, and the job's completion handler then settles the future. Every other
 * future method delegates to the underlying SettableFuture. The required order is that setResult
 * runs before the job finishes normally.
 */
package app.work.jobfuture

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class JobListenableFuture<R>(private val job: Job, private val underlying: SettableFuture<R> = SettableFuture.create()) : ListenableFuture<R> {

    init {
        // The handler runs once when the job ends. If the job finishes normally before setResult
        // was called, require throws IllegalArgumentException.
        job.invokeOnCompletion { throwable: Throwable? ->
            if (throwable == null) {
                // Normal completion; future should already be complete.
                require(underlying.isDone)
            } else if (throwable is CancellationException) {
                underlying.cancel(true)
            } else {
                // The cause is unwrapped when present, so get reports the inner failure wrapped in
                // ExecutionException.
                underlying.setException(throwable.cause ?: throwable)
            }
        }
    }

    fun setResult(result: R) {
        underlying.set(result)
    }

    override fun addListener(r: Runnable, e: Executor) {
        underlying.addListener(r, e)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        // Only the future is cancelled here; the job itself is not touched.
        return underlying.cancel(mayInterruptIfRunning)
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun get(): R {
        return underlying.get()
    }

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    override operator fun get(timeout: Long, unit: TimeUnit): R {
        return underlying.get(timeout, unit)
    }

    override fun isCancelled(): Boolean {
        return underlying.isCancelled
    }

    override fun isDone(): Boolean {
        return underlying.isDone
    }
}
