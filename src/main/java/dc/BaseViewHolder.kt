package dc

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row that shows one model.
 */
abstract class BaseViewHolder<T>(val containerView: View) : RecyclerView.ViewHolder(containerView) {
    /**
     * A holder can be bound again to another model, so this must set every view it shows.
     */
    abstract fun bind(model: T)
}
