package app.model

import ru.teldador.rusrad.network.models.ActiveTranslation
import ru.teldador.rusrad.network.models.Video

/**
 * What the watch screen shows: the videos and the live translation, loaded together.
 */
data class TranslationResult(val videos: List<Video>, val translation: ActiveTranslation)
