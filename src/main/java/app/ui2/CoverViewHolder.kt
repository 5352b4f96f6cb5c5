/*
 * Binds an AirShow to a schedule row whose cover, badge and time chip take a full or a short look
 * depending on isActive. bind sizes the cover from dimension resources and styles the texts. It
 * then starts a Glide bitmap load at that exact pixel size and keeps the returned future in
 * coverLoad. CoverLoadListener receives the result and writes it into the row's cover view,
 * because the future has no view of its own to fill.
 */
package app.ui2

import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import dc.BaseViewHolder
import com.bumptech.glide.request.RequestListener
import ru.teldador.rusrad.R.id as ViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.load.MultiTransformation
import ru.teldador.rusrad.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import entities.AirShow

class CoverViewHolder(view: View) : BaseViewHolder<AirShow>(view) {

    /**
     * Created from the asset once per holder; bind gives it only to a selected row's type text,
     * and other rows get null, which restores the default face.
     */
    private val typeface: Typeface = Typeface.createFromAsset(view.context.assets, "fonts/proxima_nova_bold.otf")

    /**
     * The cover load of the last bind; a new bind clears it so it cannot write into the reused row.
     */
    private var coverLoad: FutureTarget<Bitmap>? = null

    override fun bind(model: AirShow) {
        with(containerView) {
            // Width and height follow the same isActive choice, so the cover never pairs one
            // size's width with the other's height.
            val width = context.resources.getDimensionPixelOffset(if (model.isActive) R.dimen.width_cover_show_full else R.dimen.width_cover_show_short)
            val height = context.resources.getDimensionPixelOffset(if (model.isActive) R.dimen.height_cover_show_full else R.dimen.height_cover_show_short)
            // Setting the size on every bind keeps a recycled cover from keeping the other size;
            // the cover keeps its constraints.
            findViewById<ImageView>(ViewIds.ivCover).layoutParams = findViewById<ImageView>(ViewIds.ivCover).layoutParams.apply { this.width = width; this.height = height }
            // For an inactive show the badge is GONE, so its text is written only when it will be
            // visible.
            findViewById<TextView>(ViewIds.coverLabel).visibility = if (model.isActive) View.VISIBLE else View.GONE
            if (model.isActive) {
                findViewById<TextView>(ViewIds.coverLabel).text = model.badge
            }
            findViewById<TextView>(ViewIds.tvTime).text = model.time
            // Background and text color both pick accent for active shows and blue otherwise;
            // isSelected then picks the selected state inside those resources.
            findViewById<TextView>(ViewIds.tvTime).background = (ContextCompat.getDrawable(context, if (model.isActive) R.drawable.bg_time_selectable_accent else R.drawable.bg_time_selectable_blue))
            findViewById<TextView>(ViewIds.tvTime).setTextColor(ContextCompat.getColor(context, if (model.isActive) R.color.text_color_selectable_accent else R.color.text_color_selectable_blue))
            findViewById<TextView>(ViewIds.tvTime).isSelected = model.isSelected
            findViewById<TextView>(ViewIds.type).typeface = if (model.isSelected) typeface else null
            findViewById<TextView>(ViewIds.type).text = model.name
            // The listener puts the loaded bitmap into the cover itself
            coverLoad?.let { Glide.clear(it) }
            // The load requests the same pixel size chosen above instead of measuring a view;
            // CenterCrop runs before the rounding so the corners fall on the cropped frame.
            coverLoad = Glide.with(context).load(model.imageUrl)
                    .asBitmap()
                    .placeholder(R.drawable.bg_placeholder)
                    .animate(R.anim.fade_in)
                    .transform(MultiTransformation(CenterCrop(context), RoundedCornersTransformation(context, 20, 5)))
                    .listener(CoverLoadListener(this))
                    .into(width, height)
        }
    }

    class CoverLoadListener constructor(private val view: View) : RequestListener<String, Bitmap> {

        /**
         * On failure the cover shows the placeholder drawable; returning true tells Glide the
         * failure has been handled.
         */
        override fun onException(e: java.lang.Exception?, model: String?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
            val coverImage = view.findViewById<ImageView>(ViewIds.ivCover)
            coverImage.setImageResource(R.drawable.bg_placeholder)
            return true
        }

        /**
         * A null bitmap leaves the cover unchanged; returning true tells Glide the result has been
         * handled.
         */
        override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            if (resource != null) {
                val coverImage = view.findViewById<ImageView>(ViewIds.ivCover)
                coverImage.setImageBitmap(resource)

            }
            return true
        }
    }
}
