/*
 * Declares a lookup that yields TrackInfo for a track, or null when nothing is found.
 */
package app.track

import player.Track

interface ArtworkLookup {
    fun lookup(track: Track): TrackInfo?
}
