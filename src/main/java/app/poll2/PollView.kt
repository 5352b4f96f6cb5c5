/*
 * Callbacks PollPresenter uses to push a loaded poll and each vote outcome.
 */
package app.poll2

import views.BaseView
import ru.teldador.rusrad.network.models.Poll
import ru.teldador.rusrad.network.models.PollOption

interface PollView : BaseView {
    fun showPoll(data: Poll)
    fun onVoteResult(option: PollOption, error: Throwable?)
}
