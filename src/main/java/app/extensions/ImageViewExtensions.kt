package app.extensions

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.BitmapRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Loads a cover into the view as a bitmap, shaped by configure; when the cover cannot be loaded
 * the fallback address is tried instead.
 */
fun ImageView.loadCover(
    url: String?,
    fallbackUrl: String? = null,
    configure: BitmapRequestBuilder<String, Bitmap>.() -> BitmapRequestBuilder<String, Bitmap> = { this }
) {
    val request = Glide.with(context).load(url ?: "").asBitmap().configure()
    // Without a fallback no listener is needed, and a failed load is left to Glide's own handling.
    if (fallbackUrl.isNullOrEmpty()) {
        request.into(this)
        return
    }
    request.listener(object : RequestListener<String, Bitmap> {
        override fun onException(e: Exception?, model: String?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
            // This request uses the same configure as the first one. Returning true marks the
            // failure handled, so Glide does not apply it as well.
            Glide.with(context).load(fallbackUrl).asBitmap().configure().into(this@loadCover)
            return true
        }

        override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>?,
                                     isFromMemoryCache: Boolean, isFirstResource: Boolean) = false
    }).into(this)
}
