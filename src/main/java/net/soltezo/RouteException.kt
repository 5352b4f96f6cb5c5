/*
 * Gathers connection failures: the first is the cause, and each later one is added as suppressed
 * and becomes the latest.
 */
package net.soltezo

import java.io.IOException

class RouteException(
    val firstConnectException: IOException
) : RuntimeException(firstConnectException) {
    var lastConnectException: IOException = firstConnectException
        private set

    fun recordConnectException(e: IOException) {
        firstConnectException.addSuppressed(e)
        lastConnectException = e
    }
}
