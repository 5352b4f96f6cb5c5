/*
 * Enumerates seven screen identifiers whose constant names keep their lowercase spelling.
 */
package ru.teldador.rusrad.network.models

enum class Screen {
    news,
    dayTheme,
    djs,
    guests,
    airList,
    hitParade,
    alarm
}
