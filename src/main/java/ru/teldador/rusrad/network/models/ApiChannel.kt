package ru.teldador.rusrad.network.models

/**
 * A station as the server lists it.
 */
data class ApiChannel(
    val id: String? = null,
    val name: String? = null,
    val order: Int? = null
)
