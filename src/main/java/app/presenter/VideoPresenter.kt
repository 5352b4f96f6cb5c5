/*
 * Loads the video list and the active translation, merges them into a TranslationResult and passes
 * it to the view's showTranslation. If either request fails, the view gets showError instead.
 */
package app.presenter

import app.api.NetworkService
import presenters.BasePresenter
import app.model.TranslationResult
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.teldador.rusrad.network.models.ActiveTranslation
import ru.teldador.rusrad.network.models.Video
import javax.inject.Inject

class VideoPresenter @Inject constructor(
    private val networkService: NetworkService
) : BasePresenter<VideoView>() {

    fun loadTranslation() {
        // zip emits only after both Singles succeed; the first error goes to onLoadError and the
        // other result is dropped.
        val subscribe = Single.zip(
            networkService.getVideos(),
            networkService.getActiveTranslation(),
            BiFunction(this::combineResult)
        ).subscribe(this::onLoaded, this::onLoadError)
        // The subscription is registered with the base presenter so it can be disposed with it.
        addDisposable(subscribe)
    }

    private fun combineResult(
        videos: List<Video>,
        translation: ActiveTranslation
    ): TranslationResult {
        return TranslationResult(videos, translation)
    }

    private fun onLoaded(result: TranslationResult) {
        view().showTranslation(result)
    }

    private fun onLoadError(e: Throwable) {
        view().showError(e)
    }

}
