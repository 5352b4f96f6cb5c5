/*
 * Pages artists from NetworkService, PAGE_SIZE at a time, for the current search text and tells
 * ArtistsView what to draw. Paginate drives it through isLoading, hasLoadedAllItems and
 * onLoadMore, while the fragment calls restartLoading, setSearchQuery, loadMore and
 * restoreArtists. The artists list lives here, so it outlives a rebuilt view.
 */
package app.artists

import presenters.BasePresenter
import java.util.LinkedList
import javax.inject.Inject
import retrofit2.HttpException
import app.api.NetworkService
import ru.teldador.rusrad.network.models.Artist
import com.paginate.Paginate

class ArtistsPresenter @Inject constructor(
        private val networkService: NetworkService
) : BasePresenter<ArtistsView>(), Paginate.Callbacks {

    private var loading = false
    private val artists = LinkedList<Artist>()
    private var searchString = ""
    private var hasMore = true
    private var page = 1

    private val hasArtists: Boolean
        get() = artists.isNotEmpty()

    private fun requestPage() {
        loading = true
        addDisposable(networkService.getArtists(page, PAGE_SIZE, searchString)
                .subscribe(::onResult, this::onError))
        // page moves forward as soon as the request is sent, so it names the next page to ask for;
        // onError steps it back.
        page++
    }

    private fun onResult(artists: List<Artist>) {
        view.hideProgress()
        loading = false
        // A short page ends paging: with PAGE_SIZE 10, a reply of 7 artists sets hasMore to false.
        if (artists.size < PAGE_SIZE) {
            hasMore = false
        }
        this.artists.addAll(artists)

        if (artists.isEmpty()) {
            view.showEndOfList()
        } else {
            view.addArtists(artists)
        }
    }

    private fun resetPaging() {
        view.showProgress()
        artists.clear()
        hasMore = true
        page = 1
    }

    fun restoreArtists() {
        if (hasArtists) view.showArtists(artists) else view.showProgress()
    }

    fun restartLoading() {
        view.showProgress()
        loading = false
        // Dropping pending requests keeps a reply for the old query from being appended after the
        // reset.
        disposables.clear()
        resetPaging()
        view.clear()
    }

    fun loadMore() {
        hasMore = true
        requestPage()
    }

    fun setSearchQuery(str: String) {
        searchString = str
        restartLoading()
    }

    /**
     * Reports the loading flag to Paginate, which asks for no page while it is set.
     */
    override fun isLoading() = loading

    override fun hasLoadedAllItems() = !hasMore

    @Synchronized
    override fun onLoadMore() = requestPage()

    override fun onError(t: Throwable) {
        t.printStackTrace()
        view.hideProgress()
        page--
        hasMore = false
        // page has already been stepped back here: a failed first page leaves page at 1 and shows
        // the empty state, while a failed third page leaves it at 3 and shows the footer error.
        when {
            (t as? HttpException)?.code() == 404 -> view.disableLoadMore()
            page > 1 -> view.showLoadMoreError()
            else -> view.showEmptyState()
        }
    }

    companion object {

        private const val PAGE_SIZE = 10
    }
}
