package app.util

import ia.d_2
import java.io.InputStream
import jb.j_2

fun Throwable.extractErrorBody(): String? {
    // Drops the first and last two characters: 10 chars yield 7; under 3 throws.
    return (this as? j_2)
        ?.c()
        ?.d()
        ?.b()
        ?.decodeUnicodeEscapes()
        ?.substring(1)
        ?.let { it.substring(0, it.length - 2) }
}

private fun InputStream.decodeUnicodeEscapes(): String? {
    return use { stream ->
        var chBuffer = ""
        // Pending byte, emitted one step late so a backslash can join a following 'u'; 0 means
        // none.
        var ch = 0
        while (stream.available() > 0) {
            val next = stream.read()
            // A backslash followed by 'u' starts a four-digit hex escape.
            if (ch == 0x5C && next == 0x75) {
                val hexDigits = ByteArray(4)
                stream.read(hexDigits, 0, 4)
                ch = Integer.parseInt(String(hexDigits, d_2.b), 16)
                continue
            }
            if (ch != 0) chBuffer += ch.toChar()
            ch = next
        }
        if (ch != 0) chBuffer + ch.toChar() else chBuffer
    }
}
