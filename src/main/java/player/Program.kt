/*
 * Mutable program record with a live flag that defaults to false, plus an optional name and
 * picture path.
 */
package player

data class Program(
    var is_live: Boolean = false,
    var name : String? = null,
    var picture_path: String? = null
)
