package ru.teldador.rusrad.network.models

/**
 * The live broadcast: live when it has a stream and a show time; otherwise countdown
 * ("H:MM:SS.f") tells when to ask again.
 */
data class ActiveTranslation(
    val name: String? = null,
    val primary_stream_url: String? = null,
    val show_time: String? = null,
    val countdown: String? = null,
    val picture: Image? = null
)
