/*
 * Shows a searchable, endlessly scrolling list of DJs and passes every user action to
 * DjsPresenter, which answers through the DjsView methods. The presenter is injected once per
 * fragment instance and also serves as the Paginate callback. When the list nears its end,
 * Paginate asks the presenter for the next page, and each result arrives here as appendDjs.
 * Pull-to-refresh, a retry tap and each edit of the filter field all go through resetDjs, which
 * empties the adapter via clear before page one is fetched again. A failed next-page load switches
 * the footer row into its error state, and its retry requests the page again.
 */
package app.djs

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
import app.ui.fragment.BaseFragment2
import app.ui.fragment.getAppComponent
import app.ui.fragment.getCoreApp
import app.di.ScreenComponent
import app.dj.DjFragment
import app.fragments.FragmentNavigation
import com.paginate.Paginate
import app.ui2.DjDelegate
import app.ui2.LoadMoreFooterAdapter
import javax.inject.Inject
import kotlinx.android.synthetic.main.fmt_djs.*
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Dj
import ru.teldador.rusrad.ui.activity.MusicActivity

class DjsFragment : BaseFragment2<DjsView>(), DjsView, SwipeRefreshLayout.OnRefreshListener, TextWatcher {


    /**
     * Called by the presenter on every reset, so rows from the previous query or refresh never mix
     * with the new results.
     */
    override fun clear() {
        djsAdapter.clearItems()
        djsAdapter.notifyDataSetChanged()
    }

    @Inject
    override lateinit var presenter: DjsPresenter


    private var paginate: Paginate? = null


    /**
     * Lazy because the row callbacks point at the presenter, so the adapter must not be touched
     * before injectDependencies has run.
     */
    private val djsAdapter by lazy {
        DelegateAdapter(DjDelegate(presenter::openDj, presenter::likeDj))
    }

    override fun injectDependencies() {
        // The guard keeps the first injected presenter, and with it the DJs it has cached, if this
        // runs again on the same fragment instance.
        if (!::presenter.isInitialized) {
            ScreenComponent.builder()
                    .appComponent(getAppComponent())
                    .build().injectTarget(this)
        }
    }

    override fun setupViews() {
        getCoreApp()?.analyticsService?.trackScreenView(getString(R.string.label_djs))
        (activity as? MusicActivity)?.updateTabSelection(R.id.btnMore)


        rv_news.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = djsAdapter
        }
        srl_news.apply {
            setOnRefreshListener(this@DjsFragment)
            setColorSchemeResources(R.color.colorAccent)
        }
        // The paginator is bound before restoreDjs, so a refilled or empty list is already watched
        // for scrolling near its end.
        setupPaginator()
        presenter.restoreDjs()
        ContextCompat.getDrawable(context!!, R.drawable.ic_search).let {
            et_filter.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
        }
        et_filter.addTextChangedListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fmt_djs, container, false)

    private val loadMoreAdapter by lazy {
        LoadMoreFooterAdapter(0, this::retryLoadMore)
    }

    private fun retryLoadMore() {
        presenter.loadNextPage()
        // Switches the footer back from its error state to loading while the repeated page request
        // runs.
        setLoadingMore(false)
    }

    override fun onRefresh() {
        presenter.resetDjs()
    }

    override fun updateDj(dj: Dj) {
        djsAdapter.notifyItemChanged(djsAdapter.indexOfDj(dj))
    }


    private fun setupPaginator() {
        // A recreated view brings a new RecyclerView, so the old binding is released first.
        // Loading is triggered once the visible rows come within five rows of the end.
        paginate?.unbind()
        paginate = Paginate.with(rv_news, presenter)
                .setLoadingTriggerThreshold(5)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(loadMoreAdapter)
                .build()
    }


    private fun setLoadingMore(loadingMore: Boolean) {
        loadMoreAdapter.setShowError(loadingMore)
        // The adapter set by Paginate ends with its footer item, so only that last row is redrawn
        // to show or hide the error.
        rv_news?.adapter?.let {
            if (it.itemCount > 0) {
                it.notifyItemChanged(it.itemCount - 1)
            }
        }
    }

    override fun showLoadMoreError() {
        rv_news.postDelayed({
            setLoadingMore(true)
        }, 1000L)
    }

    override fun appendDjs(djs: List<Dj>) {
        djsAdapter.addItems(djs)
        djsAdapter.notifyDataSetChanged()
    }

    override fun replaceDjs(djs: List<Dj>) {
        djsAdapter.clearItems()
        appendDjs(djs)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        presenter.search(s?.toString() ?: "")
    }

    override fun showError() {
        group_no_internet.visibility = View.VISIBLE
        btn_refresh.setOnClickListener(this::onRetryClicked)
        // Tells Paginate there is nothing more to fetch, so it stops calling onLoadMore until a
        // reset starts paging again.
        paginate?.setHasMoreDataToLoad(false)
    }

    override fun showNotFound() {
        paginate?.setHasMoreDataToLoad(false)
    }


    override fun showLoading() {
        super<BaseFragment2>.showLoading()
        srl_news.isRefreshing = true
    }

    override fun hideLoading() {
        super<BaseFragment2>.hideLoading()
        srl_news.isRefreshing = false
    }

    private fun onRetryClicked(view: View) {
        // Hides the error group and restarts from page one instead of retrying only the failed
        // request.
        group_no_internet.visibility = View.GONE
        presenter.resetDjs()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {


        fun newInstance() = DjsFragment()

    }

    override fun openDjDetails(dj: Dj) {
        activity?.run {
            FragmentNavigation.replaceFragment(this,
                    DjFragment.newInstance(dj))
        }
    }

    override fun showEmpty() {}

    override fun showErrorMessage(message: String) = showError(message)
}
