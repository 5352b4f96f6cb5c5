package app.util

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Routes the source through ioMainCompletable via compose, keeping the Single<T> type.
 */
fun <T> Single<T>.applyIoMainSchedulers(): Single<T> = compose {
    ioMainCompletable(it)
}

/**
 * The same scheduling as a call: the repository maps every request through it.
 */
object ResultMapper {
    fun <T> map(single: Single<T>): Single<T> = single.applyIoMainSchedulers()
}

private fun <T> ioMainCompletable(observable: Single<T>): SingleSource<T> = observable
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
