/*
 * Fetches DJs from NetworkService ten at a time for the current search text, and can toggle a DJ
 * as favourite. Every DJ received is kept in memory, so a recreated view can be refilled without a
 * new request. Paginate drives loading through onLoadMore, isLoading and hasLoadedAllItems, so the
 * loading and hasMoreDjs flags decide whether another request goes out. A reset cancels pending
 * requests through disposables, empties both the cache and the view, and rewinds to page one. It
 * then leaves the next fetch to Paginate.
 */
package app.djs

import app.api.NetworkService
import retrofit2.HttpException
import presenters.BasePresenter
import com.paginate.Paginate
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Dj
import java.util.LinkedList
import javax.inject.Inject

class DjsPresenter @Inject constructor(private val networkService: NetworkService) : BasePresenter<DjsView>(), Paginate.Callbacks {

    private val djs = LinkedList<Dj>()
    private var hasMoreDjs = true
    private var loading = false
    private var searchString = ""
    /**
     * Holds the next page to request. loadPage post-increments it, so it reads 2 once page 1 has
     * been sent.
     */
    private var page = 1

    private fun onResult(djs: List<Dj>) {
        view.hideLoading()
        loading = false
        // A short page ends paging: 7 results against a page size of 10 makes hasLoadedAllItems
        // true.
        if (djs.size < DEFAULT_PAGE_SIZE) {
            hasMoreDjs = false
        }
        this.djs.addAll(djs)
        if (djs.isEmpty()) {
            view.showEmpty()
        } else {
            view.appendDjs(djs)
        }
    }

    override fun onError(error: Throwable) {
        error.printStackTrace()
        view.hideLoading()
        // Undoes the increment from loadPage. A failed first page leaves 1, which leads to
        // showError; a failed second page leaves 2, which leads to the footer error.
        page--
        hasMoreDjs = false
        val is404 = (error as? HttpException)?.code() == 404
        when {
            is404 -> view.showNotFound()
            page > 1 -> view.showLoadMoreError()
            else -> view.showError()
        }
    }

    private fun hasDjs() = djs.isNotEmpty()

    fun restoreDjs() {
        if (hasDjs()) {
            view.replaceDjs(djs)
        } else {
            view.showLoading()
        }
    }

    fun loadNextPage() {
        hasMoreDjs = true
        loadPage()
    }

    private fun loadPage() {
        loading = true
        networkService.getDjs(page++, DEFAULT_PAGE_SIZE, searchString)
                .subscribe(this::onResult, this::onError)
                .apply { addDisposable(this) }
    }

    fun search(searchString: String) {
        this.searchString = searchString
        resetDjs()
    }

    fun resetDjs() {
        loading = false
        // Disposing pending requests first keeps a page from the old query or list from landing
        // after the reset.
        disposables.clear()
        resetList()
        view.clear()
    }

    private fun resetList() {
        view.showLoading()
        djs.clear()
        hasMoreDjs = true
        page = 1
    }

    @Synchronized
    override fun onLoadMore() {
        loadPage()
    }

    override fun isLoading() = loading

    override fun hasLoadedAllItems() = !hasMoreDjs

    fun openDj(dj: Dj) {
        view.openDjDetails(dj)
    }

    fun likeDj(dj: Dj) {
        dj.id?.let { id ->
            view.showLoading()
            networkService.toggleDjFavorite(id)
                    .subscribe({ applyLikeResult(it, dj) }, this::onLikeError).apply { addDisposable(this) }
        }
    }

    private fun onLikeError(error: Throwable) {
        view.hideLoading()
        view.showError(R.string.error_cannot_perform_action)
    }

    private fun applyLikeResult(isLiked: Boolean, dj: Dj) {
        view.hideLoading()
        dj.isFavorite = isLiked
        view.updateDj(dj)
    }

    companion object {
        private const val DEFAULT_PAGE_SIZE = 10
    }
}
