/*
 * Loads one Image url into a holder whose whole item view is the ImageView, cropped to fill and
 * then given rounded corners.
 */
package app.ui2

import android.content.Context
import android.view.View
import android.widget.ImageView
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import dc.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Image
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class ImageViewHolder(itemView: View) : BaseViewHolder<Image>(itemView) {

    /**
     * The cast needs the item layout's root to be an ImageView, or the holder fails when it is
     * built.
     */
    private val imageView: ImageView = itemView as ImageView
    private val context: Context = itemView.context

    override fun bind(model: Image) {
        Glide.with(context).load(model.url)
                .asBitmap()
                .placeholder(R.drawable.bg_placeholder)
                .animate(R.anim.fade_in)
                .transform(MultiTransformation(CenterCrop(context), RoundedCornersTransformation(context, 20, 5)))
                .into(imageView)
    }
}
