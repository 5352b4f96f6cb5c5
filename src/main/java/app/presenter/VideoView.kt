/*
 * Callbacks the presenter uses to deliver translation data or a load failure.
 */
package app.presenter

import views.BaseMvpView
import app.model.TranslationResult

interface VideoView : BaseMvpView {
    fun showTranslation(result: TranslationResult)
    fun showError(error: Throwable)
}
