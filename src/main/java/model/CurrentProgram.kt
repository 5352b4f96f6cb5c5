package model

/**
 * The program on air now: its name, days, pictures and DJs, as the radio screen shows them.
 */
data class CurrentProgram(
    val name: String,
    val airDays: AirDays?,
    val backgroundImg: String?,
    val djHeaderImg: String?,
    val djs: String
) {
    /** The name, with the DJs on a second line when there are any. */
    val description: String get() = if (djs.isBlank()) name else "$name\n$djs"
    /**
     * Blank urls count as absent, so callers need check only for null.
     */
    val logoUrl: String? get() = djHeaderImg?.takeIf { it.isNotBlank() }
    val imageUrl: String? get() = backgroundImg?.takeIf { it.isNotBlank() }
    val block: AirDays? get() = airDays
}
