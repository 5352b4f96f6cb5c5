/*
 * Names the three kinds of entry a `Menu` can be.
 */
package ru.teldador.rusrad.network.models

enum class MenuType {
    poll,
    link,
    screen
}
