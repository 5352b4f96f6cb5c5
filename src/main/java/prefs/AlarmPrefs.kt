package prefs

import android.content.Context
import app.prefs.prefs
import java.util.UUID

/**
 * The alarm's settings and the install's device id, kept in the app's preferences.
 */
object AlarmPrefs {
    private const val deviceIdKey = "device_id"

    /**
     * Made once per install, so the server keeps this listener's favourites, votes and likes.
     */
    fun deviceId(context: Context): String {
        val prefs = context.prefs()
        return prefs.getString(deviceIdKey, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(deviceIdKey, it).apply() }
    }
}
