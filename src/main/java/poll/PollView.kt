package poll

import views.BaseView2
import ru.teldador.rusrad.network.models.Poll
import ru.teldador.rusrad.network.models.PollOption
import yc.LoadingView

/**
 * View interface for [PollPresenter]
 *
 * @see [BaseView2], [LoadingView]
 **/
interface PollView : BaseView2, LoadingView {

    fun showPoll(poll: Poll)

    /**
     * Called after every like toggle; e is null on success and non-null on failure.
     */
    fun showLikeError(option: PollOption, e: Throwable?)

}
