/*
 * Callbacks through which ArtistsPresenter fills, clears and appends the artist list and reports
 * its end or errors.
 */
package app.artists

import views.BaseView
import ru.teldador.rusrad.network.models.Artist

interface ArtistsView : BaseView {

    fun clear()

    fun showArtists(artists: List<Artist>)

    fun addArtists(artists: List<Artist>)

    fun showEmptyState()

    fun disableLoadMore()

    fun showEndOfList()

    fun showLoadMoreError()
}
