/*
 * Handles a guest suggestion. A blank guest name shows an error; otherwise progress is shown and
 * the network result reaches onSuccess or onError, both of which hide progress first.
 */
package advice

import analytics.AnalyticsService
import app.api.NetworkService
import javax.inject.Inject
import presenters.BasePresenter
import ru.teldador.rusrad.R

class AdvicePresenter @Inject constructor(
    private val networkService: NetworkService,
    private val analyticsService: AnalyticsService
) : BasePresenter<AdviceGuestView>() {

    override fun onError(e: Throwable) {
        view().hideProgress()
        view().showError(R.string.label_connection_error)
        e.printStackTrace()
    }

    private fun onSuccess(v: Unit) {
        view().hideProgress()
        view().showAdviceSent()
    }

    fun submitAdvice(userName: CharSequence, guestName: CharSequence) {
        // Blank covers empty and whitespace-only names, e.g. "  "; then neither a request nor an
        // analytics event is sent.
        if (guestName.isBlank()) {
            view().showError(R.string.error_set_name_or_band)
        } else {
            view().showProgress()

            addDisposable(networkService.adviseGuest(guestName.toString())
                .subscribe(::onSuccess, ::onError))

            // Sent right after subscribing, so it is logged whatever the request's outcome.
            analyticsService.sendAdvice(userName.toString(), guestName.toString())
        }
    }
}
