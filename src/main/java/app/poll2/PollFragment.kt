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
import adapters.NewsItemAdapter
import app.di.ScreenComponent
import fragments.BaseFragment2
import fragments.appComponent
import fragments.close
import fragments.coreApp
import fragments.musicActivity
import ids.ViewIds
import imageloading.ImageLoader
import app.ui2.PollAdapterConfig
import app.ui2.PresenterConfig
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
     * Built on first use, so the adapter survives view recreation while viewCache is cleared.
     */
    private val presenterLazy = lazy {
        NewsItemAdapter(
            PresenterConfig(
                null,
                this::onPollLike,
                false,
                true
            ),
            PollAdapterConfig()
        )
    }

    private val adapter: NewsItemAdapter get() = presenterLazy.value

    private val appCache get() = (this.activity?.application as? RusRadioApp)?.dataStore

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed layout; keeping them would point vid at stale views
        // after recreation.
        viewCache.clear()
    }

    override fun injectDependencies() {
        // Skips a second injection when the fragment is reattached with presenter already set.
        if (!this::presenter.isInitialized) {
            ScreenComponent.create()
                .appComponent(appComponent)
                .builder()
                .injectTarget7(this)
        }
    }

    override fun setupViews() {
        coreApp?.dataStore?.trackScreenView(getString(R.string.label_poll))
        musicActivity?.updateTabSelection(R.id.btnMore)
        vid<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener(this)
        vid<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setColorSchemeResources(R.color.colorAccent)
        vid<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(context)
        vid<RelativeLayout>(ViewIds.closeLayout).setOnClickListener(this::onCloseClick)
        vid<Button>(ViewIds.retryButton).setOnClickListener(this::onRetryClick)
        presenter.loadParade()
    }

    override fun showPoll(data: Poll) {
        // Adapter is attached only once data arrives, so the list stays empty until the first
        // load.
        vid<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        musicActivity?.toolbar?.imageViewLogo?.also { iv ->
            data.logo.url.also { loadLogo(it, iv) }
        }

        adapter.clear()
        adapter.setPoll(data)
        adapter.setItems(data.items)
        adapter.refresh()
    }

    private fun onCloseClick(v: View) {
        close()
    }

    private fun onRetryClick(v: View) {
        onRefresh()
    }

    private fun onPollLike(option: PollOption) {
        // Redraws before the network call so the tap shows at once; onVoteResult redraws again
        // with the server outcome.
        adapter.refresh()
        presenter.toggleVote(option)
    }

    override fun onVoteResult(option: PollOption, error: Throwable?) {
        // Sends an empty string when the option has no poll_item_id.
        appCache?.sendVote(option.poll_item_id ?: "")
        adapter.refresh()

        if (error != null) {
            showError(error)
        }
    }

    private fun loadLogo(url: String?, imageView: ImageView) {
        ImageLoader.with(context)
            .load(url)
            .centerCrop()
            .placeholder(R.drawable.logo_group_toolbar)
            .into(imageView)
    }

    private fun showError(error: Throwable) {
        // The toast appears only for errors mapErrorResId maps; its resource id is unused and the
        // text is fixed.
        mapErrorResId(error)?.also {
            Toast.makeText(context, "Невозможно произвести действие", Toast.LENGTH_LONG).show()
        }
    }

    override fun onRefresh() {
        presenter.loadParade()
    }

    override fun startRefreshing() {
        super.startRefreshing()
        vid<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = true
    }

    override fun stopRefreshing() {
        super.stopRefreshing()
        vid<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
    }

    // Finds a view of this fragment's layout, caching it until the view is destroyed
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> vid(id: Int): T {
        var found = viewCache[id]
        if (found == null) {
            found = view?.findViewById<View>(id)
            if (found != null) {
                viewCache[id] = found
            }
        }
        // Unchecked cast: a wrong type parameter fails here, and a missing view or no layout
        // yields null, throwing when T is non-null at the call site.
        return found as T
    }

    companion object {
        fun create(): PollFragment {
            return PollFragment()
        }
    }
}
