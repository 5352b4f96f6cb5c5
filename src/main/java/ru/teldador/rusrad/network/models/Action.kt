package ru.teldador.rusrad.network.models

/**
 * A contest; url leads to its details.
 */
data class Action(
    val id: String? = null,
    val name: String? = null,
    val subtitle: String? = null,
    val body: String? = null,
    val picture_path: String? = null,
    val url: String? = null
)
