package util

import java.security.MessageDigest

/**
 * Holds no state, and each call gets its own MessageDigest.
 */
object Digest {
    /**
     * MD5 of the text's UTF-8 bytes as lowercase hex: the same text always gives the same key.
     */
    fun hash(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
