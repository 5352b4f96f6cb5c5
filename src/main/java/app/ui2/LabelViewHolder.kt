/*
 * Writes the bound string into the row's label text view.
 */
package app.ui2

import android.view.View
import android.widget.TextView
import dc.BaseViewHolder
import ru.teldador.rusrad.R.id as ViewIds

class LabelViewHolder(view: View) : BaseViewHolder<String>(view) {
    override fun bind(model: String) {
        containerView.findViewById<TextView>(ViewIds.label).text = model
    }
}
