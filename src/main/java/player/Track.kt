/*
 * Immutable track made of artist, title and a default flag, plus a program flag that defaults to
 * false.
 */
package player

data class Track(val artist: String, val title: String, val isDefault: Boolean, val isProgram : Boolean = false)
