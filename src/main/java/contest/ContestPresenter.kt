/*
 * Fetches the action list from NetworkService and forwards the result to the view's showActions,
 * or any failure to showError.
 */
package contest

import app.api.NetworkService
import javax.inject.Inject
import presenters.BasePresenter
import ru.teldador.rusrad.network.models.Action

class ContestPresenter @Inject constructor(private val networkService: NetworkService) : BasePresenter<ContestView>() {

    fun loadActions() {

        // Every call starts a new request, and its subscription is passed to addDisposable.
        addDisposable(networkService.getActions()
                .subscribe({ result ->
                    onResult(result)
                }) { throwable ->
                    onError(throwable)
                })
    }

    private fun onResult(result: List<Action>) {
        view.showActions(result)
    }

    override fun onError(error: Throwable) {
        view.showError(error)
    }
}
