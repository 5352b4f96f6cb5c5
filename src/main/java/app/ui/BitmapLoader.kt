/*
 * Delivers a bitmap to a listener, either from a URL through Glide at 512 by 512 or from a
 * drawable resource. The resource is used when no URL is given or the load fails. Resource
 * decoding cuts memory use on out-of-memory errors by raising the sample size.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

// On out-of-memory, retries with a larger sample size up to 4 before giving up.
private fun decodeSampled(resId: Int, inSampleSize: Int, context: Context): Bitmap? {
    val opts = BitmapFactory.Options().also {
        it.inSampleSize = inSampleSize
    }
    return try {
        BitmapFactory.decodeResource(context.resources, resId, opts)
    } catch (ex: OutOfMemoryError) {
        // Starting from 1 through loadBitmap, decodes are tried at sample sizes 1, 2, 3 and 4, and
        // an error at 4 returns null.
        if (inSampleSize == 4) {
            null
        } else {
            decodeSampled(resId, inSampleSize + 1, context)
        }
    } catch (ex: Exception) {
        // Any other decode failure returns null at once, with no retry.
        null
    }
}
fun loadBitmap(resId: Int, context: Context): Bitmap? = decodeSampled(resId, 1, context)
fun Context.loadImage(url: String?, placeholder: Int, listener: (Bitmap?) -> Unit) {
    if (url == null) {
        // The placeholder is decoded on a background thread, and the listener is invoked on the UI
        // thread.
        doAsync {
            val bitmap = loadBitmap(placeholder, this@loadImage)
            uiThread {
                listener.invoke(bitmap)
            }
        }
    } else {
        Glide.with(this)
            .load(url).asBitmap().placeholder(placeholder).error(placeholder)
            .listener(object : RequestListener<String, Bitmap> {
                override fun onException(
                    e: Exception?,
                    model: String?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // This path decodes the placeholder directly, without the sampled retry.
                    // Returning false leaves Glide free to show its own error drawable.
                    listener.invoke(BitmapFactory.decodeResource(resources, placeholder))
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: String?,
                    target: Target<Bitmap>,
                    isFromMemoryCache: Boolean,
                    isFirstResource: Boolean
                ): Boolean {
                    if (resource != null) {
                        listener.invoke(resource)
                    } else {
                        // A null resource falls back to the placeholder, so the listener receives
                        // an image whenever decoding succeeds.
                        listener.invoke(BitmapFactory.decodeResource(resources, placeholder))
                    }
                    return false
                }
            }).into(512, 512)
    }
}
