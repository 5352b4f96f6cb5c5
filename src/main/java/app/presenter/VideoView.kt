package app.presenter

import views.BaseView2
import app.model.TranslationResult

interface VideoView : BaseView2 {
    /**
     * Receives the videos and the active translation together, after both have loaded.
     */
    fun showTranslation(result: TranslationResult)
    fun showError(error: Throwable)
}
