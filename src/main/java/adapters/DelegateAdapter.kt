package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import dc.BaseViewHolder
import kotlin.reflect.KClass

/**
 * One kind of row: the items it shows, its layout and how its holder is made.
 */
abstract class ItemDelegate<T : Any>(private val type: KClass<T>, @LayoutRes private val layout: Int) {

    /**
     * By default an item belongs to the delegate of its class; override to narrow it.
     */
    open fun isFor(item: Any): Boolean = type.isInstance(item)

    abstract fun createHolder(view: View): BaseViewHolder<T>

    fun create(parent: ViewGroup): BaseViewHolder<T> =
        createHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
}

/**
 * The list adapter of every screen: each item is shown by the first delegate that takes it.
 */
class DelegateAdapter(private vararg val delegates: ItemDelegate<*>) : RecyclerView.Adapter<BaseViewHolder<Any>>() {

    val items = mutableListOf<Any>()

    override fun getItemCount() = items.size

    /**
     * The view type is the index of the first delegate that takes the item, so delegate order
     * decides between overlapping ones.
     */
    override fun getItemViewType(position: Int) = delegates.indexOfFirst { it.isFor(items[position]) }

    /**
     * This cast holds because the delegate at viewType took this item in getItemViewType.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        delegates[viewType].create(parent) as BaseViewHolder<Any>

    override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int) = holder.bind(items[position])

    /**
     * Like addItems, add, clear and bindPoll, this does not notify; call refresh after. append
     * notifies on its own.
     */
    fun setItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
    }

    /** Adds the items, then empty cells (Unit) until the list holds at least minCount rows. */
    fun addItems(list: List<Any>, minCount: Int = 0) {
        items.addAll(list)
        // For example, two items and minCount 5 add three Unit cells; a list already that long
        // adds none. Some delegate must take Unit.
        while (items.size < minCount) items.add(Unit)
    }

    fun addAll(list: List<Any>) = addItems(list)

    fun add(item: Any) = items.add(item)

    fun append(item: Any) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun clear() = items.clear()

    fun clearItems() = clear()

    fun refresh() = notifyDataSetChanged()

    fun positionOf(item: Any) = items.indexOf(item)

    fun indexOfDj(dj: Any) = positionOf(dj)

    /** A record is shown as it is. */
    fun toItem(item: Any): Any = item

    /** The poll is the header row, above its options. */
    fun bindPoll(poll: Any) = items.add(0, poll)

    /**
     * Inserts at position 0, shifting every row down by one.
     */
    fun setPoll(poll: Any) = bindPoll(poll)
}
