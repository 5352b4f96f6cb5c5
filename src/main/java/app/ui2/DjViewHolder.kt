/*
 * Shows one Dj as a list row with name, professions, photo and a like button whose heart icon
 * reflects isFavorite. The row click and the like click are wired once in init and report
 * whichever Dj the latest bind stored.
 */
package app.ui2

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import dc.BaseViewHolder
import ru.teldador.rusrad.R.id as ViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Dj
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class DjViewHolder(
        view: View,
        listener: (Dj) -> Unit,
        likeListener: (Dj) -> Unit
) : BaseViewHolder<Dj>(view) {

    /**
     * Set by every bind; the click handlers read it, so a click before the first bind would throw.
     */
    private lateinit var dj: Dj

    init {
        // Handlers are registered once per holder rather than per bind, and reading dj at click
        // time keeps them pointing at the current item.
        view.setOnClickListener { listener(dj) }
        view.findViewById<ImageButton>(ViewIds.likeButton).setOnClickListener { likeListener(dj) }
    }

    override fun bind(model: Dj) {
        dj = model

        with(containerView) {
            findViewById<TextView>(ViewIds.name).text = model.name
            findViewById<TextView>(ViewIds.professions).text = model.professions
            // Preview first, then the first photo's small image if present, else its big image
            val smallImage = model.photos?.firstOrNull()?.small_img
            val url = model.preview?.url
                    ?: if (smallImage != null) smallImage.url else model.photos?.firstOrNull()?.big_img?.url ?: ""
            Glide.with(context).load(url)
                .asBitmap()
                    .placeholder(R.drawable.bg_placeholder)
                    .animate(R.anim.fade_in)
                    .transform(MultiTransformation(CenterCrop(context), RoundedCornersTransformation(context, 20, 0)))
                    .into(findViewById<ImageView>(ViewIds.djPhoto))
            // The filled accent heart marks a favorite, and the empty one marks any other Dj.
            findViewById<ImageButton>(ViewIds.likeButton).setImageResource(if (model.isFavorite) R.drawable.ic_heart_accent else R.drawable.ic_heart_empty_accent)
        }
    }
}
