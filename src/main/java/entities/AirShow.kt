package entities

/**
 * One show of the schedule: its time as text, start and end (ms of the day), name, DJs line and
 * picture, whether it is on air now and whether it is a priority show.
 */
data class AirShow(
    val time: String,
    val startMs: Long,
    val endMs: Long,
    val name: String,
    val djs: String,
    val imageUrl: String,
    val isActive: Boolean,
    val isPriority: Boolean
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isSelected = false

    /** The line on the cover of the show on air: its DJs. */
    val badge get() = djs

    fun startTime() = startMs
}
