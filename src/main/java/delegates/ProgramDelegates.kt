package delegates

import adapters.ItemDelegate
import android.view.View
import android.widget.TextView
import app.ui2.PromoViewHolder
import dc.BaseViewHolder
import feature.air.PromoOpenHandler
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Promo

/** A day the current program airs on. */
class InfoItemDelegate : ItemDelegate<String>(String::class, R.layout.li_program_day) {
    /**
     * The layout's root must be a TextView, or the cast throws.
     */
    override fun createHolder(view: View) = object : BaseViewHolder<String>(view) {
        override fun bind(model: String) {
            (containerView as TextView).text = model
        }
    }
}

/** An empty cell that fills the program block up to its width. */
class EmptyItemDelegate : ItemDelegate<Unit>(Unit::class, R.layout.li_program_day) {
    /**
     * Clears the text, since a recycled row may still hold a day label.
     */
    override fun createHolder(view: View) = object : BaseViewHolder<Unit>(view) {
        override fun bind(model: Unit) {
            (containerView as TextView).text = ""
        }
    }
}

/** A promo; a tap opens what it links to. */
class PromoItemDelegate(private val onOpen: PromoOpenHandler) : ItemDelegate<Promo>(Promo::class, R.layout.li_promo) {
    /**
     * Every promo row shares the same open handler.
     */
    override fun createHolder(view: View) = PromoViewHolder(view, onOpen)
}
