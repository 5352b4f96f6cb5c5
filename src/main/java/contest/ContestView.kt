/*
 * Callbacks the contest presenter uses to deliver fetched actions or a failure.
 */
package contest

import views.BaseMvpView
import ru.teldador.rusrad.network.models.Action

interface ContestView : BaseMvpView {

    fun showActions(actions: List<Action>)

    fun showError(error: Throwable)

}
