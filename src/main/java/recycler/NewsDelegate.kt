package recycler

import adapters.ItemDelegate
import android.view.View
import app.ui2.NewsViewHolder
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.NewsItem

/** A news row; a tap opens the item. */
class NewsDelegate(private val onClick: (NewsItem) -> Unit) : ItemDelegate<NewsItem>(NewsItem::class, R.layout.li_news) {
    /**
     * Every row's holder gets this same callback, which receives the tapped item.
     */
    override fun createHolder(view: View) = NewsViewHolder(view, onClick)
}
