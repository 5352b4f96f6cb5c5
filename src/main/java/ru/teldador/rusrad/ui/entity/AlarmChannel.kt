package ru.teldador.rusrad.ui.entity

/**
 * A station the alarm can play: its index among the stations, name and cover.
 */
data class AlarmChannel(
    val index: Int,
    val name: String,
    val coverUrl: String?,
    var isSelected: Boolean = false
)
