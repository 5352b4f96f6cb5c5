package app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens a web address in whatever app handles it; a blank address opens nothing.
 */
object UrlOpener {
    fun open(activity: Activity, url: String?) {
        if (url.isNullOrBlank()) return
        // When no app handles the address, startActivity throws ActivityNotFoundException.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
