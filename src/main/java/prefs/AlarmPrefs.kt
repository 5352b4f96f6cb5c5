package prefs

import android.content.Context
import app.prefs.prefs
import java.util.UUID

/**
 * The alarm's settings and the install's device id, kept in the app's preferences.
 */
object AlarmPrefs {
    private const val deviceIdKey = "device_id"
    private const val hourKey = "alarm_hour"
    private const val minuteKey = "alarm_minute"
    private const val channelKey = "alarm_channel"
    private const val enabledKey = "alarm_enabled"
    private const val daysKey = "alarm_days"

    /**
     * Unset alarms default to 7:00, hour 7 and minute 0.
     */
    fun getHour(context: Context) = context.prefs().getInt(hourKey, 7)

    /**
     * apply writes in the background; a read right after still sees the new value.
     */
    fun setHour(context: Context, hour: Int) = context.prefs().edit().putInt(hourKey, hour).apply()

    fun getMinute(context: Context) = context.prefs().getInt(minuteKey, 0)

    fun setMinute(context: Context, minute: Int) = context.prefs().edit().putInt(minuteKey, minute).apply()

    fun getChannelIndex(context: Context) = context.prefs().getInt(channelKey, 0)

    fun setChannelIndex(context: Context, index: Int) = context.prefs().edit().putInt(channelKey, index).apply()

    /**
     * Off until setEnabled(true) is called.
     */
    fun isEnabled(context: Context) = context.prefs().getBoolean(enabledKey, false)

    fun setEnabled(context: Context, enabled: Boolean) = context.prefs().edit().putBoolean(enabledKey, enabled).apply()

    /**
     * The chosen week days as java.util.Calendar day numbers (Sunday 1 to Saturday 7).
     */
    fun getDays(context: Context): List<Int> =
        context.prefs().getString(daysKey, "")!!.split(',').filter { it.isNotEmpty() }.map { it.toInt() }

    /**
     * Stored comma-joined, so [2, 4] becomes "2,4"; an empty list stores "", which getDays reads
     * back as empty.
     */
    fun setDays(context: Context, days: List<Int>) =
        context.prefs().edit().putString(daysKey, days.joinToString(",")).apply()

    /**
     * Made once per install, so the server keeps this listener's favourites, votes and likes.
     */
    fun deviceId(context: Context): String {
        val prefs = context.prefs()
        return prefs.getString(deviceIdKey, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(deviceIdKey, it).apply() }
    }
}
