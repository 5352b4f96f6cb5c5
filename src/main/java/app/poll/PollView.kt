package app.poll

import ru.teldador.rusrad.network.models.Poll
import ru.teldador.rusrad.network.models.PollOption
import views.BaseView

/**
 * The day-theme poll of a broadcast: shows the poll, the outcome of a vote (e is null on success)
 * and opens the form that suggests a topic.
 */
interface PollView : BaseView {
    fun showPoll(data: Poll)
    /**
     * Called for the option voted on, whether the vote succeeded or failed.
     */
    fun onVoteResult(option: PollOption, e: Throwable?)
    fun openShare()
}
