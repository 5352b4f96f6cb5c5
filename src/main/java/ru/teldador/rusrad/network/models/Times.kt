/*
 * Holds one airtime entry as plain data: seven day flags, of which only day_7 defaults to true,
 * start and end strings, and a list of sections.
 */
package ru.teldador.rusrad.network.models

data class Times(
        val id: String? = null,
        val air_id: String? = null,
        val day_1: Boolean = false,
        val day_2: Boolean = false,
        val day_3: Boolean = false,
        val day_4: Boolean = false,
        val day_5: Boolean = false,
        val day_6: Boolean = false,
        val day_7: Boolean = true,
        val starts_at: String? = "",
        val ends_at: String? = "",
        val sections: List<Section>? = emptyList()
) {
    /**
     * Unlike the outer class, its start and end strings are non-null and default to empty.
     */
    data class Section(
            val id: String? = null,
            val name: String? = null,
            val airtime_id: String? = null,
            val starts_at: String = "",
            val ends_at: String = "",
            val dj: Dj? = null,
            val dj_id: Int = 0
    )
}
