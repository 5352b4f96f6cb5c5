/*
 * Shows the poll of one broadcast, loaded by slug through PollPresenter, in a swipe-to-refresh
 * list. The first load starts in onViewReady, and swipe and the retry button repeat the same
 * request. A like on an option redraws the list and asks the presenter to vote, and the presenter
 * reports back through onVoteResult. The toolbar button opens sharing for the loaded broadcast.
 */
package app.poll

import app.ui2.PollDelegate
import app.ui2.PollOptionDelegate
import adapters.DelegateAdapter
import analytics.AnalyticsService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.args.requiredArg
import app.args.withArgs
import app.di.ScreenComponent
import app.util.extractErrorBody
import javax.inject.Inject
import kotlinx.android.synthetic.main.fmt_poll.*
import app.fragments.FragmentNavigation
import ru.teldador.rusrad.R
import ru.teldador.rusrad.app.RusRadioApp
import ru.teldador.rusrad.network.models.Poll
import ru.teldador.rusrad.network.models.PollOption
import ru.teldador.rusrad.ui.entity.BroadcastRequestEntity
import share.ShareFragment
import app.ui.fragment.BaseFragment2
import app.ui.fragment.closeScreen
import app.ui.fragment.getCoreApp
import app.ui.fragment.getMusicActivity
import app.ui.fragment.getAppComponent

class PollFragment : BaseFragment2<PollView>(), PollView, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    override lateinit var presenter: PollPresenter
    /**
     * The key must match the one newInstance writes, or reading the argument fails.
     */
    private val broadcastRequest: BroadcastRequestEntity by requiredArg("broadcast_request")

    /**
     * Looked up on each access, so it is null while detached or when the application is not a
     * RusRadioApp.
     */
    private val analytics: AnalyticsService? get() {
        val app = activity?.application as? RusRadioApp
        return app?.analyticsService
    }

    override fun injectDependencies() {
        // Injection is skipped once presenter is set, so repeated calls keep the same presenter.
        if (!::presenter.isInitialized) {
            ScreenComponent.builder()
                    .appComponent(getAppComponent())
                    .build()
                    .injectTarget(this)
        }
    }

    override fun setupViews() {
        getCoreApp()?.analyticsService?.trackScreenView(getString(R.string.label_poll))
        getMusicActivity()?.updateTabSelection(ru.teldador.rusrad.R.id.btnMore)
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
        recyclerView.layoutManager = LinearLayoutManager(context)

        closeLayout.setOnClickListener {
            closeScreen()
        }

        // Retry goes through the same path as a swipe, reloading the same broadcast request.
        retryButton.setOnClickListener {
            onRefresh()
        }
    }

    override fun onViewReady() {
        presenter.loadBroadcast(broadcastRequest)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fmt_poll, container, false)
    }

    override fun setupToolbar() {
        super.setupToolbar()
        //Возможно нужно упрятать это в super.setupToolbar()
        getMusicActivity()?.toolbarLayout?.findViewById<Button>(R.id.toolbarButton)?.let {
            it.visibility = View.VISIBLE
            it.text = getString(R.string.label_advice_subject)
        }
    }

    /**
     * Share needs a loaded broadcast, since broadcastId reads the presenter's broadcast.
     */
    override fun onButtonClick() = openShare()

    override fun onRefresh() {
        presenter.loadBroadcast(broadcastRequest)
    }

    override fun openShare() {
        activity?.let {
            // broadcastId is "0" when the loaded broadcast has no id.
            FragmentNavigation.addFragment(it, ShareFragment.newInstance(presenter.broadcastId))
        }
    }

    override fun showLoading() {
        // The qualified super picks BaseFragment2's implementation before the swipe spinner is
        // turned on.
        super<BaseFragment2>.showLoading()
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        super<BaseFragment2>.hideLoading()
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Created on first use and kept for later loads; ratings are hidden and only the like click is
     * wired, to onPollLike.
     */
    private val adapter: DelegateAdapter by lazy {
        DelegateAdapter(PollOptionDelegate(ratingClick = null, likeClick = ::onPollLike,
                smallImage = true, showRating = false),
                PollDelegate()
        )
    }

    override fun showPoll(data: Poll) {
        // Items are cleared first so a refresh replaces the list instead of appending to it.
        recyclerView.adapter = adapter
        adapter.clearItems()
        adapter.bindPoll(data)
        adapter.addItems(data.items)
        adapter.notifyDataSetChanged()
    }

    /**
     * The list is redrawn before the request is sent, and again in onVoteResult once the rating
     * changes.
     */
    private fun onPollLike(option: PollOption) {
        adapter.notifyDataSetChanged()
        presenter.vote(option)
    }

    override fun onVoteResult(option: PollOption, e: Throwable?) {
        // The vote is tracked whether or not the request failed, with an empty id when
        // poll_item_id is null.
        analytics?.sendVote(option.poll_item_id ?: "")
        adapter.notifyDataSetChanged()
        e?.let {
            showError(it)
        }
    }

    /**
     * A toast appears only when an error body can be extracted; other errors are dropped silently.
     */
    private fun showError(e: Throwable) {
        e.extractErrorBody()?.let { message ->
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    companion object {

        /**
         * Stores the request under the same key that requiredArg reads.
         */
        fun newInstance(broadcastRequest: BroadcastRequestEntity): Fragment {
            return PollFragment().withArgs {
                putParcelable("broadcast_request", broadcastRequest)
            }
        }
    }
}
