package yc

import adapters.ItemDelegate
import android.view.View
import app.ui2.TextViewHolder
import ru.teldador.rusrad.R

/** A row of text (the body of a detail screen). */
class TextDelegate : ItemDelegate<String>(String::class, R.layout.li_text) {
    /**
     * Each String item becomes one text row.
     */
    override fun createHolder(view: View) = TextViewHolder(view)
}
