package poll

import views.BaseMvpView
import ru.teldador.rusrad.network.models.Poll
import ru.teldador.rusrad.network.models.PollOption
import yc.LoadingView

/**
 * View interface for [PollPresenter]
 *
 * @see [BaseMvpView], [LoadingView]
 **/
interface PollView : BaseMvpView, LoadingView {

    fun showPoll(poll: Poll)

    /**
     * Called after every like toggle; e is null on success and non-null on failure.
     */
    fun showLikeResult(option: PollOption, e: Throwable?)

}
