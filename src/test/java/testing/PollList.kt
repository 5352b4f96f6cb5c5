package testing

import adapters.DelegateAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import host.AppHost
import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.PollOption

/** The list of the poll screen on top: its options, and its rows scrolled into view. */
class PollList(private val host: AppHost) {
    val list: RecyclerView? get() = host.activity!!.findViewById(R.id.recyclerView)

    /**
     * Throws if the adapter is not a DelegateAdapter or the item at the position is not a
     * PollOption.
     */
    fun option(position: Int) = (list!!.adapter as DelegateAdapter).items[position] as PollOption

    /** The row at the position, scrolled into the list's small window. */
    fun row(position: Int): View {
        list!!.scrollToPosition(position)
        // The view holder exists only after the list lays out the scrolled rows, so the pass comes
        // before asking for it.
        host.pass(100)
        return list!!.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
