/*
 * Loads a broadcast and votes on its poll for a PollView. loadBroadcast keeps the broadcast, which
 * vote and broadcastId depend on, so a load must succeed before either is used. Vote results are
 * copied onto the matching option in the kept poll before the view is told.
 */
package app.poll

import app.api.NetworkService
import presenters.BasePresenter
import ru.teldador.rusrad.network.models.Broadcast
import ru.teldador.rusrad.network.models.Image
import ru.teldador.rusrad.network.models.Poll
import ru.teldador.rusrad.network.models.PollOption
import ru.teldador.rusrad.ui.entity.BroadcastRequestEntity
import javax.inject.Inject

class PollPresenter @Inject constructor(private val networkService: NetworkService) : BasePresenter<PollView>() {

    private lateinit var broadcast: Broadcast

    /**
     * Reading this before a successful load throws, because broadcast is lateinit.
     */
    val broadcastId: String
        get() = broadcast.id ?: "0"

    fun loadBroadcast(broadcastRequest: BroadcastRequestEntity) {
        view.showLoading()
        networkService.getBroadcast(broadcastRequest.broadcastSlug.slug)
                .subscribe({ broadcast ->
                    this.broadcast = broadcast
                    view.hideLoading()
                    // A missing poll becomes an empty Poll, and a missing picture becomes an empty
                    // Image.
                    view.showPoll((broadcast.actual_poll ?: Poll()).copy(picture =  broadcast.picture ?: Image()))
                }, {
                    onError(it)
                })
                .let { addDisposable(it) }
    }

    fun vote(option: PollOption) {
        // An option without an id is never sent and the view gets no result.
        option.id?.let {
            networkService.votePollOption(it)
                    .subscribe({
                        if (it) {
                            // For example, a rating of 5 becomes 6 when the server answers true;
                            // on false both fields stay as they were.
                            option.rating += 1
                            option.is_voted = true
                        }
                        findPollOption(option)?.let {
                            view.onVoteResult(it, null)
                        }
                    }, { e ->
                        findPollOption(option)?.let {
                            view.onVoteResult(it, e)
                        }
                    })
                    .let { addDisposable(it) }
        }
    }

    private fun findPollOption(option: PollOption): PollOption? {
        // The last item with the same id takes the option's rating and voted flag, and that item
        // is what the view receives.
        return broadcast.actual_poll?.items?.findLast { it.id == option.id }?.apply {
            rating = option.rating
            is_voted = option.is_voted
        }
    }
}
