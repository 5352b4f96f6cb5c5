/*
 * Models a hit parade: its status flags, start date, aired records, voting and winning tracks, and
 * ranked entries, all nullable with null defaults.
 */
package ru.teldador.rusrad.network.models

data class HitParade(
    val id: String? = null,
    val title: String? = null,
    val is_closed: Boolean? = null,
    val is_displayed: Boolean? = null,
    val start_date: DateModel? = null,
    val air_records: List<Record>? = null,
    val voting_tracks: List<TrackModel>? = null,
    val won_tracks: List<TrackModel>? = null,
    val entries: List<Entry>? = null,
    val won_entries: List<Entry>? = null
) {
    /**
     * Only track_id lacks a default, so each Entry needs one.
     */
    data class Entry(
        val hp_id: String? = null,
        val track_id: String,
        val order: Int = 0,
        val rating: Int = 0
    )
}
