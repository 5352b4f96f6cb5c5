/*
 * Contract the presenter uses to fill the news screen and to hand off share text.
 */
package app.news

import yc.ButtonsState
import ru.teldador.rusrad.network.models.NewsItem
import views.BaseView

interface NewsItemView : BaseView {
  fun showContent(newsItem: NewsItem, actions: ButtonsState, text: String)
  fun shareText(shareText: String)
}
