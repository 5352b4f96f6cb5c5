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

private fun <T> ioMainCompletable(observable: Single<T>): SingleSource<T> = observable
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
