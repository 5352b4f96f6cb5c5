/*
 * Holds the item on screen and rebuilds the view from it when it is bound or when its favourite
 * state changes.
 */
package app.news

import yc.ButtonsState
import app.api.NetworkService
import presenters.BasePresenter
import ru.teldador.rusrad.network.models.NewsItem
import javax.inject.Inject

class NewsItemPresenter @Inject constructor(private val networkService: NetworkService) :
    BasePresenter<NewsItemView>() {
  private lateinit var newsItem: NewsItem

  /**
   * Receives the server's favourite flag; rebinding also hides the loading indicator that
   * onLikeClick showed.
   */
  private fun onNewsUpdated(isFavorite: Boolean) {
    newsItem.isFavorite = isFavorite
    bindNewsItem(newsItem)
  }

  fun bindNewsItem(newsItem: NewsItem) {
    this.newsItem = newsItem
    view.hideLoading()
    // Sharing is enabled only when url_slug is non-blank.
    val actions = ButtonsState(newsItem.isFavorite, shareEnabled = !newsItem.url_slug.isNullOrBlank())
    val body = newsItem.body
    view.showContent(newsItem, actions, body ?: "")
  }

  fun onLikeClick() {
    // If the item has no id, the tap does nothing.
    newsItem.id?.let { id ->
      view.showLoading()
      addDisposable(
          networkService.toggleNewsFavorite(id)
              .subscribe(::onNewsUpdated, ::onError)
      )
    }

  }

  fun onShareClick() {
    // The text is the name, or "-" when it is null, then a newline, then a link built from
    // url_slug, or nothing.
    val shareText = StringBuilder()
        .append(newsItem.name?: "-")
        .append('\n')
        .append(newsItem.url_slug?.let { "https://station.example/news/radio/$it" } ?: "")
        .toString()
    view.shareText(shareText)
  }
}
