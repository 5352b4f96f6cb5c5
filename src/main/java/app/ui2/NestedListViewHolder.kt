/*
 * Shows a horizontal strip of images inside a single row of an outer list, with one
 * DelegateAdapter kept for the life of the holder.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dc.BaseViewHolder
import adapters.DelegateAdapter
import ru.teldador.rusrad.R.id as ViewIds
import yc.NestedList

class NestedListViewHolder(view: View) : BaseViewHolder<NestedList>(view) {
    /**
     * Created once per holder and reused on every bind, so the inner list needs no new adapter per
     * row.
     */
    private val adapter = DelegateAdapter(ImageDelegate())

    init {
        with(view.findViewById<RecyclerView>(ViewIds.recycler)) {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@NestedListViewHolder.adapter
        }
    }

    override fun bind(model: NestedList) {
        // Clearing before adding stops a recycled row from showing the previous model's items
        // together with the new ones.
        adapter.clear()
        adapter.addAll(model.items)
        adapter.notifyDataSetChanged()
    }
}
