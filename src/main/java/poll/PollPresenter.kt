/*
 * Loads a poll and toggles likes on poll options over the network, then forwards each outcome to
 * the attached view. Each request's subscription is registered through addDisposable, and its
 * success and error callbacks go to private handlers that call view().
 */
package poll

import presenters.BasePresenter
import javax.inject.Inject
import app.api.NetworkService
import ru.teldador.rusrad.network.models.Poll
import ru.teldador.rusrad.network.models.PollOption
import ru.teldador.rusrad.ui.entity.PollRequestEntity

/**
 * Presenter for [PollView]
 **/
class PollPresenter @Inject constructor(
    private val networkService: NetworkService
) : BasePresenter<PollView>() {

    fun loadPoll(pollRequest: PollRequestEntity) {
        addDisposable(
            networkService.loadPoll(pollRequest)
                .subscribe(
                    { poll -> onPollLoaded(poll) },
                    { e -> onPollLoadError(e) }
                )
        )
    }

    fun toggleLike(option: PollOption) {
        // An option with a null id is skipped silently, so no request is made and the view gets no
        // result.
        option.id?.run {
            // Inside run, this is the non-null id. The success callback receives the reloaded
            // option, while the failure callback reports the original option.
            addDisposable(
                networkService.voteAndReloadPollOption(this)
                    .subscribe(
                        { option -> onLikeSuccess(option) },
                        { e -> onLikeFailed(option, e) }
                    )
            )
        }
    }

    /**
     * Success and failure both end in showLikeResult; a null error means the toggle succeeded.
     */
    private fun onLikeUpdate(option: PollOption, e: Throwable? = null) {
        view().showLikeResult(option, e)
    }

    private fun onPollLoadError(e: Throwable) {
        view().showError(e)
    }

    private fun onPollLoaded(poll: Poll) {
        view().showPoll(poll)
    }

    private fun onLikeSuccess(option: PollOption) {
        onLikeUpdate(option)
    }

    private fun onLikeFailed(option: PollOption, e: Throwable) {
        onLikeUpdate(option, e)
    }

}
