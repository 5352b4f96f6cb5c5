/*
 * Checks the question form and sends it through NetworkService, showing progress and then either
 * an error or the sent confirmation on the view.
 */
package app.question

import app.api.NetworkService
import presenters.BasePresenter
import javax.inject.Inject
import ru.teldador.rusrad.R

class AskQuestionPresenter @Inject constructor(private val networkService: NetworkService) : BasePresenter<AskQuestionView>() {

    /**
     * Any failure in the send is reported as a connection error.
     */
    override fun onError(error: Throwable) {
        view.hideProgress()
        view.showError(R.string.label_connection_error)
        error.printStackTrace()
    }

    private fun onSuccess(result: Unit) {
        view.hideProgress()
        view.onQuestionSent()
    }

    /**
     * Fields are checked in the order name, email, question, and only the first blank one is
     * reported. For example, a blank name and a blank email show only the name error. Text made
     * only of whitespace counts as blank.
     */
    fun sendQuestion(guestId: String, userName: CharSequence, email: CharSequence, question: CharSequence) {
        if (userName.isBlank()) {
            view.showError(R.string.error_set_your_name)
        } else if (email.isBlank()) {
            view.showError(R.string.error_set_your_email)
        } else if (question.isBlank()) {
            view.showError(R.string.error_set_your_question)
        } else {
            view.showProgress()
            // Either callback hides the progress shown just before this call.
            addDisposable(networkService.sendQuestion(guestId, userName.toString(), email.toString(), question.toString())
                .subscribe({ onSuccess(it) }, { onError(it) }))
        }
    }

}
