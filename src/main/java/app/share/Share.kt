package app.share

import android.app.Activity
import android.content.Intent

/**
 * Offers the title followed by the link to whatever app shares text.
 */
fun shareLink(activity: Activity, link: String, title: String) {
    activity.startActivity(Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, title)
        // The link follows the title with no separator between them.
        putExtra(Intent.EXTRA_TEXT, title + link)
    })
}
