/*
 * Shows a promo tile as either a shimmer loading placeholder or the promo's rounded icon, chosen
 * by the model's isShimmer flag. Each branch sets the visibility of both views, so a reused holder
 * switches between the two states. The icon's click listener, set once in init, passes the promo
 * from the last bind. Because promo is lateinit, a click before the first bind throws.
 */
package app.ui2

import android.content.Context
import android.view.View
import android.widget.ImageView
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.facebook.shimmer.ShimmerFrameLayout
import dc.BaseViewHolder
import ru.teldador.rusrad.R.id as ViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Promo
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class PromoViewHolder(itemView: View, onPromoClickListener: (Promo) -> Unit) :
    BaseViewHolder<Promo>(itemView) {

    /**
     * Read once from the item view and reused for Glide and both transformations.
     */
    private val context: Context = itemView.context;
    private lateinit var promo: Promo

    init {
        itemView.findViewById<ImageView>(ViewIds.iconView).setOnClickListener {
            onPromoClickListener(promo)
        }
    }


    override fun bind(model: Promo) {
        promo = model
        // The icon view is GONE in this branch, so its click listener cannot fire while the
        // placeholder shows.
        if (model.isShimmer) {
            itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerFrameLayout)
                .setVisibility(View.VISIBLE)
            itemView.findViewById<ImageView>(ViewIds.iconView).setVisibility(View.GONE)
            itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerFrameLayout).startShimmer()
        } else {
            itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerFrameLayout).visibility =
                View.GONE
            itemView.findViewById<ImageView>(ViewIds.iconView).setVisibility(View.VISIBLE)
            // A missing icon falls back to an empty string. The image is center cropped, then its
            // corners are rounded with radius 20 and margin 5.
            Glide.with(context)
                .load(
                    model.icon?.url?:""
                )
                .centerCrop()
                .placeholder(R.drawable.bg_placeholder)
                .animate(R.anim.fade_in)
                .bitmapTransform(
                    MultiTransformation(
                        CenterCrop(context),
                        RoundedCornersTransformation(context, 20, 5)
                    )
                )
                .into(itemView.findViewById<ImageView>(ViewIds.iconView))
        }
    }
}
