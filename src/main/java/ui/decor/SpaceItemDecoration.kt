package ui.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds horizontal spacing before the first item and after every item
 */
class SpaceItemDecoration(
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        // Only the first item gets left spacing, so the gaps between items are never doubled.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = spacing
        }
        outRect.right = spacing
    }
}
