package player

/**
 * One entry of a channel's now-playing data stream (see CurrentPlaying).
 */
data class PlaybackItem(
    var Artist: String? = null,
    var Title: String? = null
)
