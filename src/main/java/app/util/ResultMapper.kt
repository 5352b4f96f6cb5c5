package app.util

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Routes the source through ioMainSingle via compose, keeping the Single<T> type.
 */
fun <T> Single<T>.applyIoMainSchedulers(): Single<T> = compose {
    ioMainSingle(it)
}

/**
 * The same scheduling as a call: the repository maps every request through it.
 */
object ResultMapper {
    fun <T> map(single: Single<T>): Single<T> = single.applyIoMainSchedulers()
}

private fun <T> ioMainSingle(single: Single<T>): SingleSource<T> = single
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
