package contest

import views.BaseView2
import ru.teldador.rusrad.network.models.Action

interface ContestView : BaseView2 {

    /**
     * Called with the full list; an empty list is shown as an empty pager.
     */
    fun showActions(actions: List<Action>)

    fun showError(error: Throwable)

}
