package model

/**
 * The days a program airs on (day labels such as "ПН"), and today's label.
 */
data class AirDays(val today: String, val days: List<String>) {
    /** The cells of the radio screen's program block: one per day. */
    val items: List<String> get() = days
}
