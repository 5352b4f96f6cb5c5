/*
 * An IOException that carries the ErrorCode a stream was reset with and names it in its message.
 */
package net.lorralin

import java.io.IOException
import okhttp3.internal.http2.ErrorCode

class StreamResetException(
    @JvmField val errorCode: ErrorCode
) : IOException("stream was reset: " + errorCode)
