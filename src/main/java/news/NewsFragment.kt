/*
 * Shows a searchable, pull-to-refresh list of news whose data comes from NewsPresenter, and
 * implements NewsView so the presenter can push items, loading state and errors back into it.
 * setupViews connects the RecyclerView to a DelegateAdapter and binds a Paginate instance.
 * Paginate uses the presenter, as its callbacks, to fetch more pages near the end of the list.
 * Edits to the search field and swipe gestures both restart loading through the presenter. Paging
 * failures turn the footer row into a retry control that calls loadMore again.
 */
package news

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapters.DelegateAdapter
import app.di.ScreenComponent
import app.ui.fragment.BaseFragment2
import app.ui.fragment.getCoreApp
import app.ui.fragment.getMusicActivity
import app.ui.fragment.getAppComponent
import com.paginate.Paginate
import javax.inject.Inject
import kotlinx.android.synthetic.main.fmt_news.*
import app.fragments.FragmentNavigation
import app.news.NewsItemFragment
import recycler.NewsDelegate
import app.ui2.LoadMoreFooterAdapter
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.NewsItem

class NewsFragment : BaseFragment2<NewsView>(), NewsView, TextWatcher, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    override lateinit var presenter: NewsPresenter

    /**
     * Lazy so that the injected presenter exists before first use; a click on a row goes to
     * presenter.openNewsDetails, which routes back to this fragment's openNewsDetails.
     */
    private val newsAdapter: DelegateAdapter by lazy {
        DelegateAdapter(NewsDelegate(presenter::openNewsDetails))
    }

    /**
     * Footer row that Paginate draws below the items; its retry action is retryLoadMore.
     */
    private val footerAdapter: LoadMoreFooterAdapter by lazy {
        LoadMoreFooterAdapter(0, this::retryLoadMore)
    }

    /**
     * Nullable so that setupPaginator can unbind an earlier binding when the views are set up
     * again.
     */
    private var paginate: Paginate? = null

    companion object {

        fun newInstance(): NewsFragment {
            return NewsFragment()
        }
    }

    override fun injectDependencies() {
        // Injection is skipped once presenter is set, so a fragment whose views are rebuilt keeps
        // the same presenter and its loaded news.
        if (!this::presenter.isInitialized) {
            ScreenComponent.builder()
                .appComponent(getAppComponent())
                .build()
                .injectTarget(this)
        }
    }

    override fun setupViews() {
        getMusicActivity()?.updateTabSelection(R.id.btnNews)
        getCoreApp()?.analyticsService?.trackScreenView(getString(R.string.label_news))

        newsListView.layoutManager = LinearLayoutManager(context)
        newsListView.adapter = newsAdapter

        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)

        setupPaginator()

        // Runs after the adapter and paginator are attached: it refills the list from the
        // presenter's cache, or shows the spinner if nothing is loaded yet.
        presenter.restoreNews()

        searchField.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(context!!, R.drawable.ic_search),
            null,
            null,
            null
        )

        searchField.addTextChangedListener(this)
    }

    private fun setupPaginator() {
        paginate?.unbind()
        // A load is requested when the list scrolls within 5 rows of its end, unless
        // presenter.isLoading or hasLoadedAllItems says otherwise.
        paginate = Paginate.with(newsListView, presenter)
            .setLoadingTriggerThreshold(5)
            .addLoadingListItem(true)
            .setLoadingListItemCreator(footerAdapter)
            .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fmt_news, container, false)
    }

    override fun afterTextChanged(s: Editable?) {
        // Null text searches with an empty query; each edit sends a search, which resets paging to
        // page 1 and clears the list.
        val query = s?.toString() ?: ""
        presenter.search(query)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun appendNews(newsList: List<NewsItem>) {
        newsAdapter.addItems(newsList)
        newsAdapter.notifyDataSetChanged()
    }

    override fun setNews(newsList: List<NewsItem>) {
        newsAdapter.clearItems()
        // Replaces the contents rather than adding to them, as used by restoreNews.
        appendNews(newsList)
    }

    override fun showLoading() {
        super<BaseFragment2>.showLoading()
        // The swipe spinner is also the indicator for the first load and for reloads.
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        super<BaseFragment2>.hideLoading()
        swipeRefreshLayout.isRefreshing = false
    }

    override fun showNoNews() {

    }

    override fun showErrorState() {
        errorGroup.visibility = View.VISIBLE
        tryAgainBtn.setOnClickListener(this::onRetryClick)
        // Tells Paginate there is no more data while the error group is visible.
        paginate?.setHasMoreDataToLoad(false)
    }

    private fun onRetryClick(v: View) {
        errorGroup.visibility = View.GONE
        presenter.reload()
        // The listener is removed after one tap so the click cannot reload twice; showErrorState
        // sets it again on the next error.
        tryAgainBtn.setOnClickListener(null)
    }

    override fun clear() {
        newsAdapter.clearItems()
        newsAdapter.notifyDataSetChanged()
    }

    override fun openNewsDetails(newsItem: NewsItem) {
        // The fragment may already be detached when the click arrives, in which case nothing
        // happens.
        val activity = activity ?: return
        FragmentNavigation.replaceFragment(activity, NewsItemFragment.newInstance(newsItem))
    }

    override fun showEndOfList() {
        paginate?.setHasMoreDataToLoad(false)
    }

    override fun scheduleLoadMore() {
        // One second after a failed page, the footer switches from spinner to retry.
        newsListView.postDelayed({ showFooterError() }, 1000)
    }

    private fun loadMore() {
        presenter.loadMore()
        // The footer returns to the spinner as soon as the new request is sent.
        setFooterError(false)
    }

    /**
     * The list's adapter wraps newsAdapter with the paging footer as its last row, which is
     * redrawn as spinner or retry; with an empty list nothing is notified.
     */
    private fun setFooterError(showError: Boolean) {
        footerAdapter.setShowError(showError)
        // The delayed call from scheduleLoadMore can run after the view is gone; then only the
        // footer state is stored.
        val listView = newsListView ?: return
        val adapter = listView.adapter ?: return
        // With 10 news rows plus the footer, count is 11 and position 10, the footer, is redrawn.
        var count = adapter.itemCount
        if (count > 0) {
            count --
            adapter.notifyItemChanged(count)
        }
    }

    private fun retryLoadMore() = loadMore()

    private fun showFooterError() = setFooterError(true)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRefresh() {
        // A swipe restarts loading from page 1 with the current search query.
        presenter.reload()
    }
}
