/*
 * Holds a track's cover url and duration as an immutable value with data-class equality.
 */
package app.track

data class TrackInfo(val coverUrl: String, val trackDuration: Int)
