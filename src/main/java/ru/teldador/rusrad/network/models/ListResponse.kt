/*
 * Wraps a list of items and defaults to an empty list.
 */
package ru.teldador.rusrad.network.models

data class ListResponse<T>(
    val items: List<T> = emptyList()
)
