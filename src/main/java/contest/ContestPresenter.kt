package contest

import app.api.ApiService2
import javax.inject.Inject
import presenter.BasePresenter2
import ru.teldador.rusrad.network.models.Action

/**
 * Results are routed through getView(), so the view must be attached when the request completes.
 */
class ContestPresenter @Inject constructor(private val networkService: ApiService2) : BasePresenter2<ContestView>() {

    fun loadActions() {

        // Tracked so the base presenter can manage the subscription's lifetime.
        track(networkService.loadActions()
                .subscribe({ result ->
                    onResult(result)
                }) { throwable ->
                    onError(throwable)
                })
    }

    private fun onResult(result: List<Action>) {
        getView().showActions(result)
    }

    private fun onError(error: Throwable) {
        getView().showError(error)
    }
}
