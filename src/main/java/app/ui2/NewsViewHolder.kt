/*
 * Binds a NewsItem to a card with a rounded cover, title and creation date, and reports clicks on
 * the whole card. The click handler reads newsItem, which each bind replaces.
 */
package app.ui2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import dc.BaseViewHolder
import ru.teldador.rusrad.R.id as ViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.NewsItem
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class NewsViewHolder(
        view: View,
        onNewsClickListener: (NewsItem) -> Unit
) : BaseViewHolder<NewsItem>(view) {

    private val context: Context = view.context
    /**
     * Nullable instead of lateinit, so a click before the first bind does nothing.
     */
    private var newsItem: NewsItem? = null

    init {
        view.setOnClickListener { newsItem?.let(onNewsClickListener) }
    }

    override fun bind(model: NewsItem) {
        this.newsItem = model

        // A missing picture url becomes an empty string; the image is cropped first and then
        // rounded with radius 25 and margin 5.
        Glide.with(context).load(model.picture?.url ?: "")
            .asBitmap()
                .placeholder(R.drawable.bg_placeholder)
                .animate(R.anim.fade_in)
                .transform(MultiTransformation(CenterCrop(context), RoundedCornersTransformation(context, 25, 5)))
                .into(containerView.findViewById<ImageView>(ViewIds.ivCover))
        containerView.findViewById<TextView>(ViewIds.newsTitle).text = model.name
        // This card uses created_at, while the short news row uses publicated_at.
        containerView.findViewById<TextView>(ViewIds.date).text = model.created_at?.formattedFull
    }
}
