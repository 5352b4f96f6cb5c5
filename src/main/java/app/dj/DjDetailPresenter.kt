/*
 * Binds one DJ to DjDetailView and handles the favourite, Instagram and share actions for that DJ.
 * bindDj must run first, because the other methods read the late-initialised dj.
 */
package app.dj

import presenters.BasePresenter
import javax.inject.Inject
import app.api.NetworkService
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Dj
import yc.ButtonsState
import yc.NestedList

class DjDetailPresenter @Inject constructor(private val networkService: NetworkService) :
        BasePresenter<DjDetailView>() {

    private lateinit var dj: Dj

    private fun onLikeError(t: Throwable) {
        view.hideProgress()
        view.showError(R.string.error_cannot_perform_action)
    }

    private fun onLiked(like: Boolean) {
        // The server's answer becomes the new favourite flag, and bindDj then redraws the buttons
        // and hides the progress.
        dj.isFavorite = like
        bindDj(dj)
    }

    fun bindDj(dj: Dj) {
        this.dj = dj
        // Gallery is shown only when at least one photo has a big image
        val gallery = dj.photos?.mapNotNull { it.big_img }?.takeIf { it.isNotEmpty() }?.let { NestedList(it) }
        view.hideProgress()
        view.showDetails(
                ButtonsState(
                        liked = dj.isFavorite,
                        instaEnabled = !dj.instagram.isNullOrBlank(),
                        shareEnabled = !dj.url_slug.isNullOrBlank()
                ),
                dj.info ?: "",
                gallery
        )
    }

    fun openInstagram() {
        dj.instagram?.let { view.openInstagramUrl(it) }
    }

    fun toggleFavorite() {
        // Without an id, no request is sent and no progress is shown.
        dj.id?.let {
            view.showProgress()
            addDisposable(networkService.toggleDjFavorite(it)
                    .subscribe(::onLiked, ::onLikeError))
        }
    }

    fun shareDj() {
        // Nothing is shared without a slug, and a missing name gives an empty title.
        dj.url_slug?.let { view.showShareDialog(dj.name ?: "", " https://broadcaster.example/djs/$it") }
    }
}
