package player

import android.graphics.Bitmap

/**
 * Equality, hashing and copy use only the four constructor values, so two covers for the same URLs
 * compare equal even when their cached bitmaps differ.
 */
data class Cover(
    val placeholder: Int,
    val blockPlaceholder: Int,
    val channelLogoUrl: String?,
    val url: String? = null
) {
    // Declared outside the constructor so they stay out of equals, hashCode and toString
    var cachedBmp: Bitmap? = null
    var cachedCover: Bitmap? = null
}
