package ru.teldador.rusrad.network.models

/**
 * Server settings; the app keeps them in its preferences under the keys below.
 */
data class Settings(
    val show_metatags: Boolean = true,
    val show_ads_everywhere: Boolean = false
) {
    /**
     * The keys are the same as the JSON field names.
     */
    companion object {
        const val SHOW_METATAGS = "show_metatags"
        const val SHOW_ADS_EVERYWHERE = "show_ads_everywhere"
    }
}
