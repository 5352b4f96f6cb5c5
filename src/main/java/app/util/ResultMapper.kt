package app.util

import u8.j_2
import u8.l_2

/**
 * Routes the source through ioMainCompletable via b, keeping the j_2<T> type.
 */
fun <T> j_2<T>.applyIoMainSchedulers(): j_2<T> = b {
    ioMainCompletable(it)
}

private fun <T> ioMainCompletable(observable: j_2<T>): l_2<T> = observable
    .q(m9.a_2.b())
    .l(w8.a_2.a())
