package app.ui2

import android.content.Context
import android.view.View
import android.widget.ImageView
import bd.c_2
import dc.BaseViewHolder
import g1.g_2
import k1.d_2
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Image
import v1.e_2

/**
 * The item view itself must be an ImageView, otherwise the cast fails when the holder is built.
 */
class ImageViewHolder(itemView: View) : BaseViewHolder<Image>(itemView) {

    private val imageView: ImageView = itemView as ImageView
    private val context: Context = itemView.context

    override fun bind(model: Image) {
        g_2.v(context).q(model.url)
                .O()
                .L(R.drawable.bg_placeholder)
                .B(R.anim.fade_in)
                .A(d_2(e_2(context), c_2(context, 20, 5)))
                .q(imageView)
    }
}
