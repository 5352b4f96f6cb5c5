/*
 * Shows a poll as a swipe-refreshable list and hands loading and voting to PollPresenter, which
 * answers through the PollView callbacks. onViewReady, the swipe gesture and the retry button all
 * call presenter.loadParade, and startRefreshing and stopRefreshing drive the spinner around each
 * load. showPoll fills one lazily built adapter that outlives the fragment's views, while
 * looked-up views are cached per layout and dropped in onDestroyView. A like on an option
 * refreshes the list and asks the presenter to toggle the vote; onVoteResult then redraws and
 * reports the vote to analytics or shows an error toast.
 */
package app.poll2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapters.DelegateAdapter
import app.di.ScreenComponent
import app.ui.fragment.BaseFragment2
import app.ui.fragment.closeScreen
import app.ui.fragment.getCoreApp
import app.ui.fragment.getMusicActivity
import app.ui.fragment.getAppComponent
import ru.teldador.rusrad.R.id as ViewIds
import com.bumptech.glide.Glide
import app.ui2.PollDelegate
import app.ui2.PollOptionDelegate
import utils.mapErrorResId
import javax.inject.Inject
import ru.teldador.rusrad.R
import ru.teldador.rusrad.app.RusRadioApp
import ru.teldador.rusrad.network.models.Poll
import ru.teldador.rusrad.network.models.PollOption

class PollFragment : BaseFragment2<PollView>(), PollView, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    override lateinit var presenter: PollPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fmt_poll, container, false)

    /**
     * Built on first use and kept for the fragment's lifetime, so a recreated view gets the same
     * adapter back in showPoll; option likes are routed to onPollLike.
     */
    private val adapterLazy = lazy {
        DelegateAdapter(
            PollOptionDelegate(
                null,
                this::onPollLike,
                false,
                true
            ),
            PollDelegate()
        )
    }

    private val adapter: DelegateAdapter get() = adapterLazy.value

    /**
     * Null when the fragment is detached or the application is not a RusRadioApp, in which case no
     * vote is reported.
     */
    private val analytics get() = (this.activity?.application as? RusRadioApp)?.analyticsService

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed layout; keeping them would point cachedView at stale views
        // after recreation.
        viewCache.clear()
    }

    override fun injectDependencies() {
        // Guards against injecting twice, so a fragment that already holds a presenter keeps it.
        if (!this::presenter.isInitialized) {
            ScreenComponent.builder()
                .appComponent(getAppComponent())
                .build()
                .injectTarget(this)
        }
    }

    override fun setupViews() {
        getCoreApp()?.analyticsService?.trackScreenView(getString(R.string.label_poll))
        getMusicActivity()?.updateTabSelection(R.id.btnMore)
        cachedView<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener(this)
        cachedView<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setColorSchemeResources(R.color.colorAccent)
        cachedView<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(context)
        cachedView<RelativeLayout>(ViewIds.closeLayout).setOnClickListener(this::onCloseClick)
        cachedView<Button>(ViewIds.retryButton).setOnClickListener(this::onRetryClick)
    }

    override fun onViewReady() {
        presenter.loadParade()
    }

    override fun showPoll(data: Poll) {
        // Attached here rather than in setupViews, so the list has no adapter until the first poll
        // arrives.
        cachedView<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        getMusicActivity()?.toolbar?.imageViewLogo?.also { iv ->
            data.logo.resId.also { loadLogo(it, iv) }
        }

        // Clearing first makes each call replace the list instead of appending to it, so a refresh
        // does not duplicate options.
        adapter.clear()
        adapter.setPoll(data)
        adapter.addItems(data.items)
        adapter.refresh()
    }

    private fun onCloseClick(v: View) {
        closeScreen()
    }

    private fun onRetryClick(v: View) {
        onRefresh()
    }

    /**
     * Redraws at once, and again in onVoteResult when the presenter reports back.
     */
    private fun onPollLike(option: PollOption) {
        adapter.refresh()
        presenter.toggleVote(option)
    }

    override fun onVoteResult(option: PollOption, error: Throwable?) {
        // Only a vote that is now cast is sent; an empty string when the option has no poll_item_id.
        if (error == null && option.is_voted) analytics?.sendVote(option.poll_item_id ?: "")
        adapter.refresh()

        if (error != null) {
            showError(error)
        }
    }

    private fun loadLogo(resId: Int, imageView: ImageView) {
        Glide.with(context)
            .load(resId)
            .centerCrop()
            .placeholder(R.drawable.logo_group_toolbar)
            .into(imageView)
    }

    private fun showError(error: Throwable) {
        // A toast appears only when mapErrorResId maps the error to a non-null value, and its text
        // is fixed whatever that value is.
        mapErrorResId(error)?.also {
            Toast.makeText(context, "Невозможно произвести действие", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Swipe and retry both land here and reload the whole parade rather than a single option.
     */
    override fun onRefresh() {
        presenter.loadParade()
    }

    override fun startRefreshing() {
        super<BaseFragment2>.startRefreshing()
        cachedView<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = true
    }

    override fun stopRefreshing() {
        super<BaseFragment2>.stopRefreshing()
        cachedView<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
    }

    // Finds a view of this fragment's layout, caching it until the view is destroyed
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> cachedView(id: Int): T {
        // A lookup result is cached only when findViewById finds something, so a lookup made while
        // view is null is tried again on the next call.
        var found = viewCache[id]
        if (found == null) {
            found = view?.findViewById<View>(id)
            if (found != null) {
                viewCache[id] = found
            }
        }
        return found as T
    }

    companion object {
        fun create(): PollFragment {
            return PollFragment()
        }
    }
}
