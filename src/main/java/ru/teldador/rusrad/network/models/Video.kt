/*
 * Holds one video record; every field is nullable and mutable, so any may be missing.
 */
package ru.teldador.rusrad.network.models

import java.util.Date

data class Video (
        var created_at: Date?,
        var name: String?,
        var description: String?,
        var id: String?,
        var video_id: String?,
        var published_at: Date?,
        var url: String?,
        var order: Int?
)
