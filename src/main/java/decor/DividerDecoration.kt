package decor

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider under every row of a vertical list but the last, indented by inset from the
 * left; no divider draws nothing.
 */
class DividerDecoration(private val divider: Drawable?, private val inset: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every row except the last reserves the divider's height below it. Without a drawable,
        // the offset is 0.
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) outRect.bottom = divider?.intrinsicHeight ?: 0
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        // This stops before the last laid-out child, which never gets a divider drawn.
        for (i in 0 until parent.childCount - 1) {
            val top = parent.getChildAt(i).bottom
            // The left edge is indented by the padding plus inset, and the right edge only by the
            // padding.
            divider.setBounds(parent.paddingLeft + inset, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
