/*
 * Callbacks that NewsPresenter uses to add or replace items, show empty, error and end-of-list
 * states, schedule a retry and open an item.
 */
package news

import views.BaseView
import ru.teldador.rusrad.network.models.NewsItem

interface NewsView : BaseView {

    fun appendNews(newsList: List<NewsItem>)

    fun setNews(newsList: List<NewsItem>)

    fun showNoNews()

    fun scheduleLoadMore()

    fun showErrorState()

    fun clear()

    fun openNewsDetails(newsItem: NewsItem)

    fun showEndOfList()
}
