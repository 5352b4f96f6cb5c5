/*
 * Keeps player state in one private SharedPreferences file: the saved channel index (default 0),
 * the volume (default 100) and per-track liked and disliked marks. Track marks are keys built from
 * a prefix plus a Digest hash of artist and title. Only the key's presence counts as the mark.
 * Every write ends with apply(), so the change lands in memory at once and reaches disk later.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import player.Track
import util.Digest

fun Context.prefs(): SharedPreferences {
    return getSharedPreferences("ru.teldador.rusrad.prefs", Context.MODE_PRIVATE)
}

private const val savedChannelKey = "saved_channel"

fun Context.savedChannel(): Int {
    return prefs().getInt(savedChannelKey, 0)
}

fun Context.setSavedChannel(channel: Int) {
    prefs().edit().putInt(savedChannelKey, channel).apply()
}

private const val savedVolumeKey = "saved_volume"

fun Context.savedVolume(): Int {
    return prefs().getInt(savedVolumeKey, 100)
}

fun Context.setSavedVolume(volume: Int) {
    prefs().edit().putInt(savedVolumeKey, volume).apply()
}

/**
 * Two tracks with the same artist and title get the same key, so a mark on one also shows on the
 * other.
 */
fun trackKey(prefix: String, track: Track): String {
    val hash = Digest.hash("${track.artist}_${track.title}")
    return "$prefix$hash}"
}

private const val likedKeyPrefix = "song_liked_"
fun Context.markLiked(track: Track) {
    prefs().edit().putBoolean(trackKey(likedKeyPrefix, track), true).apply()
}

fun Context.removeLiked(track: Track) {
    prefs().edit().remove(trackKey(likedKeyPrefix, track)).apply()
}

/**
 * contains() ignores the stored boolean, so only removeLiked clears the mark, not a stored false.
 */
fun Context.isLiked(track: Track): Boolean {
    return prefs().contains(trackKey(likedKeyPrefix, track))
}


private const val dislikedKeyPrefix = "song_disliked_"
fun Context.markDisliked(track: Track) {
    prefs().edit().putBoolean(trackKey(dislikedKeyPrefix, track), true).apply()
}

fun Context.removeDisliked(track: Track) {
    prefs().edit().remove(trackKey(dislikedKeyPrefix, track)).apply()
}

/**
 * Liked and disliked use separate prefixes, so a track can carry both marks at once.
 */
fun Context.isDisliked(track: Track): Boolean {
    return prefs().contains(trackKey(dislikedKeyPrefix, track))
}

/**
 * Picks the typed putter from the runtime type. A null or unsupported value hits else and throws
 * Error before apply(), so nothing is written.
 */
fun <T> Context.put(key: String, value: T) {
    prefs().edit().apply {
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Float -> putFloat(key, value)
            is String -> putString(key, value)
            is Long -> putLong(key, value)
            else -> throw Error("Incompatible Class")
        }
    }.apply()
}
