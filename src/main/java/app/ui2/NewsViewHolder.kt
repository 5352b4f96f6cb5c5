package app.ui2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import bd.c_2
import dc.BaseViewHolder
import fc.ViewIds
import g1.g_2
import k1.d_2
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.NewsItem
import v1.e_2

/**
 * News row; a tap reports the last bound item and does nothing before the first bind.
 */
class NewsViewHolder(
        view: View,
        onNewsClickListener: (NewsItem) -> Unit
) : BaseViewHolder<NewsItem>(view) {

    private val context: Context = view.context
    private var newsItem: NewsItem? = null

    init {
        // The nullable field makes a tap before any bind a no-op instead of a crash.
        view.setOnClickListener { newsItem?.let(onNewsClickListener) }
    }

    override fun bind(model: NewsItem) {
        this.newsItem = model

        // A missing picture becomes an empty URL; the corner radius argument here is 25 instead of
        // 20.
        g_2.v(context).q(model.picture?.url ?: "")
            .O()
                .L(R.drawable.bg_placeholder)
                .B(R.anim.fade_in)
                .A(d_2(e_2(context), c_2(context, 25, 5)))
                .q(containerView.findViewById<ImageView>(ViewIds.ivCover))
        containerView.findViewById<TextView>(ViewIds.newsTitle).text = model.name
        containerView.findViewById<TextView>(ViewIds.date).text = model.created_at?.formattedFull
    }
}
