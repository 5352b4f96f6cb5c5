/*
 * Fills a compact news row with title, publication date and a center-cropped picture.
 */
package app.ui2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import dc.BaseViewHolder
import ru.teldador.rusrad.R.id as ViewIds
import com.bumptech.glide.Glide
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.NewsItem

class NewsShortViewHolder(view: View) : BaseViewHolder<NewsItem>(view) {

    init {
        // The date icon is the same for every item, so it is set once when the holder is built.
        view.findViewById<TextView>(ViewIds.date).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(view.context, R.drawable.ic_visit), null, null, null)
    }

    override fun bind(model: NewsItem) {
        with(containerView) {
            findViewById<TextView>(ViewIds.newsTitle).text = model.name
            // Without publicated_at the text is set to null, which leaves the date empty.
            findViewById<TextView>(ViewIds.date).text = model.publicated_at?.formattedFull
            Glide.with(context).load(model.picture?.url ?: "")
                .asBitmap()
                    .placeholder(R.drawable.bg_placeholder)
                    .animate(R.anim.fade_in)
                    .centerCrop()
                    .into(findViewById<ImageView>(ViewIds.newsImage))
        }
    }
}
