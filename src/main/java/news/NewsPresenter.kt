/*
 * Loads news in pages of 10 from NetworkService, keeps every loaded item so a rebuilt view can be
 * refilled, and answers Paginate's questions about whether a fetch is running or all items are
 * loaded. loadPage sends the current page and query, then advances the page at once. onResult and
 * onError then update the flags and the view. reload and search cancel pending requests and reset
 * paging to page 1.
 */
package news

import app.api.NetworkService
import com.paginate.Paginate
import presenters.BasePresenter
import javax.inject.Inject
import retrofit2.HttpException
import ru.teldador.rusrad.network.models.NewsItem
import java.util.LinkedList

class NewsPresenter @Inject constructor(
    private val networkService: NetworkService
) : BasePresenter<NewsView>(), Paginate.Callbacks {

    /**
     * Outlives the view, so restoreNews can refill a new one.
     */
    private val loadedNews = LinkedList<NewsItem>()

    private var hasMoreToLoad = true

    private var fetchingInProgress: Boolean = false

    private var page : Int = 1
    private var searchQuery : String = ""

    private val hasLoadedNews: Boolean
        get() = !loadedNews.isEmpty()

    private fun loadPage() {
        fetchingInProgress = true
        val disposable = networkService.getNews(page, 10, searchQuery).subscribe(this::onResult, this::onError)
        addDisposable(disposable)

        // Advanced before the response arrives; onError steps it back so that a retry asks for the
        // same page.
        page++
    }

    private fun onResult(list: List<NewsItem>) {
        view().hideLoading()

        fetchingInProgress = false

        // A short page is treated as the last one: 7 items make hasLoadedAllItems true, so
        // Paginate stops asking.
        if (list.size < 10) hasMoreToLoad = false

        loadedNews.addAll(list)
        if (list.isEmpty()) view().showNoNews() else view().appendNews(list)

    }

    private fun resetPaging() {
        view().showLoading()

        loadedNews.clear()
        hasMoreToLoad = true
        page = 1
    }

    fun restoreNews() = if (hasLoadedNews) view().setNews(loadedNews) else view().showLoading()

    fun openNewsDetails(newsItem: NewsItem) = view().openNewsDetails(newsItem)

    fun reload() {
        fetchingInProgress = false
        // Cancels requests in flight so that a stale page cannot be appended after the reset.
        disposables.clear()
        resetPaging()
        view().clear()
    }

    fun loadMore() {
        // Re-enables paging after onError turned it off, then requests the page that onError
        // stepped back to.
        hasMoreToLoad = true
        loadPage()
    }

    fun search(searchString: String) {
        searchQuery = searchString
        reload()
    }

    override fun onError(error: Throwable) {
        error.printStackTrace()
        view().hideLoading()

        // page is now the failed page's number. A 404 ends the list. Page 3 failing leaves page at
        // 3 and sets a footer retry. Page 1 failing shows the full-screen error.
        page--
        hasMoreToLoad = false
        val exception = error as? HttpException
        if (exception != null && exception.code() == 404) {
            view().showEndOfList()
        } else if (page > 1) {
            view().scheduleLoadMore()
        } else {
            view().showErrorState()
        }
    }

    override fun isLoading() : Boolean {
        return fetchingInProgress
    }

    override fun hasLoadedAllItems() : Boolean {
        return !hasMoreToLoad
    }

    /**
     * Paginate calls this from scroll events; calls on one presenter run one at a time.
     */
    @Synchronized
    override fun onLoadMore() {
        loadPage()
    }
}
