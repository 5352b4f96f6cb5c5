package ru.teldador.rusrad.ui.entity

/**
 * A page of the cover pager.
 */
data class CoverItem(val coverUrl: String)
