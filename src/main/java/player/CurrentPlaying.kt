/*
 * Mutable holder for a current PlaybackItem and a list of earlier ones; both default to null.
 */
package player

data class CurrentPlaying(
    var Current: PlaybackItem? = null,
    var History: List<PlaybackItem>? = null
)
