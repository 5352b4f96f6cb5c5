/*
 * The presenter is injected through ScreenComponent, and the fragment asks it to load the poll
 * named by its poll_request argument. It loads once when the view is ready and again on each pull
 * or retry. Results return through showPoll, showLikeResult and showError, and all of them feed
 * one DelegateAdapter. A vote result replaces a single row, while a load rebuilds the whole list.
 */
package poll

import adapters.DelegateAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.args.requiredArg
import app.args.withArgs
import app.di.ScreenComponent
import app.ui.fragment.MusicBaseFragment
import app.ui.fragment.closeScreen
import app.ui.fragment.getCoreApp
import app.ui.fragment.getMusicActivity
import app.ui.fragment.getAppComponent
import app.ui2.PollDelegate
import app.ui2.PollOptionDelegate
import app.util.extractErrorBody
import com.bumptech.glide.Glide
import javax.inject.Inject
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Poll
import ru.teldador.rusrad.network.models.PollOption
import ru.teldador.rusrad.ui.entity.PollRequestEntity

/**
 * A poll opened by its id (a push, a promo, a menu entry): the poll and its options with their
 * ratings; the heart votes for an option, which then comes back from the server and is redrawn.
 */
class PollFragment : MusicBaseFragment<PollView>(), PollView {

    @Inject
    override lateinit var presenter: PollPresenter

    private val pollRequest: PollRequestEntity by requiredArg("poll_request")

    /**
     * Lazy because the like callback binds presenter::toggleLike, which reads the lateinit
     * presenter. Touching the adapter before injection would throw.
     */
    private val adapter by lazy {
        DelegateAdapter(PollOptionDelegate(null, presenter::toggleLike, false, true), PollDelegate())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fmt_poll, container, false)

    override fun injectDependencies() {
        // Builds the component only when no presenter is set yet, so a second call keeps the
        // existing presenter instead of replacing it.
        if (!::presenter.isInitialized) {
            ScreenComponent.builder()
                .appComponent(getAppComponent())
                .build()
                .injectTarget(this)
        }
    }

    override fun setupViews() {
        getCoreApp()?.analyticsService?.trackScreenView(getString(R.string.label_poll))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Pull-to-refresh and the retry button both reload the same request; the spinner is
        // stopped later in showPoll or showError.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { presenter.loadPoll(pollRequest) }
        requireView().findViewById<View>(R.id.retryButton).setOnClickListener { presenter.loadPoll(pollRequest) }
        requireView().findViewById<View>(R.id.closeLayout).setOnClickListener { closeScreen() }
        val logo = getMusicActivity()?.toolbar?.imageViewLogo
        // The toolbar logo changes only when the host activity has a toolbar logo and the request
        // carries a logo URL; otherwise the toolbar keeps its current image.
        if (logo != null && pollRequest.logoUrl != null) {
            Glide.with(context).load(pollRequest.logoUrl).placeholder(R.drawable.logo_group_toolbar).into(logo)
        }
    }

    override fun onViewReady() {
        presenter.loadPoll(pollRequest)
    }

    override fun showPoll(poll: Poll) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        // Clearing first makes a reload replace the list instead of adding the options a second
        // time.
        adapter.clear()
        adapter.setPoll(poll)
        adapter.addItems(poll.items)
        adapter.refresh()
    }

    /** The option the server returned takes the place of the one with its id. */
    override fun showLikeResult(option: PollOption, e: Throwable?) {
        // Matches by option id, not by position, so the result lands on the right row even after a
        // reload. If no row has that id, nothing is redrawn and only the error, if any, is shown.
        val index = adapter.items.indexOfFirst { (it as? PollOption)?.id == option.id }
        if (index >= 0) {
            adapter.items[index] = option
            adapter.notifyItemChanged(index)
        }
        // The row is updated first and the error shown after, so both parts of the result are
        // applied.
        e?.let { showError(it) }
    }

    override fun showError(e: Throwable) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        // Prefers the message the server sent and falls back to the generic poll-action text when
        // none can be extracted.
        Toast.makeText(context, e.extractErrorBody() ?: getString(R.string.error_poll_action), Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * The request is stored as a parcelable under poll_request, the key requiredArg reads, so
         * a recreated fragment finds it again in its arguments.
         */
        fun newInstance(pollRequest: PollRequestEntity): Fragment =
            PollFragment().withArgs { putParcelable("poll_request", pollRequest) }
    }
}
