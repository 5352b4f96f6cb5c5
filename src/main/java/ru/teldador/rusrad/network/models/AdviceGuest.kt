package ru.teldador.rusrad.network.models

/**
 * A guest a listener suggests inviting.
 */
class AdviceGuest(
    val guest: String
)
