/*
 * Immutable pairing of a start time, which defaults to the moment of construction, with an
 * optional integer duration.
 */
package player

import java.util.Date

data class Timeline(
    val startTime: Date = Date(),
    val duration: Int? = null
)
