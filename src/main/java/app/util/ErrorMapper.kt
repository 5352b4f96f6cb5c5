/*
 * Turns a Retrofit HTTP failure into text by reading the raw error body, rewriting backslash-u
 * escapes into characters and trimming the ends.
 */
package app.util

import java.io.InputStream
import kotlin.text.Charsets
import retrofit2.HttpException

fun Throwable.extractErrorBody(): String? {
    // Non-HTTP errors give null; a decoded body under three characters makes the substring cuts
    // throw.
    return (this as? HttpException)
        ?.response()
        ?.errorBody()
        ?.byteStream()
        ?.decodeUnicodeEscapes()
        ?.substring(1)
        ?.let { it.substring(0, it.length - 2) }
}

private fun InputStream.decodeUnicodeEscapes(): String? {
    return use { stream ->
        var chBuffer = ""
        var ch = 0
        while (stream.available() > 0) {
            val next = stream.read()
            // A backslash followed by 'u' starts a four-digit hex escape.
            if (ch == 0x5C && next == 0x75) {
                val hexDigits = ByteArray(4)
                stream.read(hexDigits, 0, 4)
                ch = Integer.parseInt(String(hexDigits, Charsets.UTF_8), 16)
                continue
            }
            // Each byte becomes one char, and zero means "nothing pending", so NUL bytes are
            // dropped.
            if (ch != 0) chBuffer += ch.toChar()
            ch = next
        }
        if (ch != 0) chBuffer + ch.toChar() else chBuffer
    }
}
