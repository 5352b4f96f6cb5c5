package app.ui2

import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import bd.c_2
import dc.BaseViewHolder
import e2.f_2
import fc.ViewIds
import g1.g_2
import g2.j_2
import hb.TextViewHelper
import k1.d_2
import ru.teldador.rusrad.R
import v1.e_2
import yc.AirShow

/**
 * Cover for an AirShow; active shows get the full size, a badge and accent colours, inactive ones
 * the short size and blue.
 */
class CoverViewHolder(view: View) : BaseViewHolder<AirShow>(view) {

    /**
     * Loaded from assets once per holder, not per bind.
     */
    private val typeface: Typeface = Typeface.createFromAsset(view.context.assets, "fonts/proxima_nova_bold.otf")

    override fun bind(model: AirShow) {
        with(containerView) {
            val width = context.resources.getDimensionPixelOffset(if (model.isActive) R.dimen.width_cover_show_full else R.dimen.width_cover_show_short)
            val height = context.resources.getDimensionPixelOffset(if (model.isActive) R.dimen.height_cover_show_full else R.dimen.height_cover_show_short)
            // Replacing layout params on every bind keeps a recycled cover from keeping the other
            // size.
            findViewById<ImageView>(ViewIds.ivCover).layoutParams = ConstraintLayout.LayoutParams(width, height)
            findViewById<TextView>(ViewIds.coverLabel).visibility = if (model.isActive) View.VISIBLE else View.GONE
            // The badge text is set only for active shows; for inactive ones the label is GONE so
            // stale text stays hidden.
            if (model.isActive) {
                findViewById<TextView>(ViewIds.coverLabel).text = model.badge
            }
            findViewById<TextView>(ViewIds.tvTime).text = model.time
            TextViewHelper.setBackground(findViewById<TextView>(ViewIds.tvTime), ContextCompat.getDrawable(context, if (model.isActive) R.drawable.bg_time_selectable_accent else R.drawable.bg_time_selectable_blue))
            findViewById<TextView>(ViewIds.tvTime).setTextColor(ContextCompat.getColor(context, if (model.isActive) R.color.text_color_selectable_accent else R.color.text_color_selectable_blue))
            findViewById<TextView>(ViewIds.tvTime).isSelected = model.isSelected
            // A null typeface puts back the default face when a recycled row is no longer
            // selected.
            findViewById<TextView>(ViewIds.type).typeface = if (model.isSelected) typeface else null
            findViewById<TextView>(ViewIds.type).text = model.name
            // The listener puts the loaded bitmap into the cover itself
            g_2.v(context).q(model.imageUrl)
                    .O()
                    .L(R.drawable.bg_placeholder)
                    .B(R.anim.fade_in)
                    .A(d_2(e_2(context), c_2(context, 20, 5)))
                    .J(CoverLoadListener(this))
                    .p(width, height)

            itemView.findViewById<ImageView>(ViewIds.ivCover)
        }
    }

    /**
     * Load callbacks that write into the cover ImageView found from the given row view.
     */
    class CoverLoadListener constructor(private val view: View) : f_2<String, Bitmap> {

        /**
         * On failure the placeholder is set explicitly and true is returned.
         */
        override fun b(e: java.lang.Exception?, model: String?, target: j_2<Bitmap>?, isFirstResource: Boolean): Boolean {
            val coverImage = view.findViewById<ImageView>(ViewIds.ivCover)
            coverImage.setImageResource(R.drawable.bg_placeholder)
            return true
        }

        /**
         * A null bitmap leaves the cover unchanged; true is returned either way.
         */
        override fun a(resource: Bitmap?, model: String?, target: j_2<Bitmap>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            if (resource != null) {
                val coverImage = view.findViewById<ImageView>(ViewIds.ivCover)
                coverImage.setImageBitmap(resource)

            }
            return true
        }
    }
}
