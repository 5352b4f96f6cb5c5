/*
 * A linear layout manager whose smooth scroll brings the target item to the middle of the
 * RecyclerView instead of just into view. smoothScrollToPosition starts a private scroller aimed
 * at the position.
 */
package ru.teldador.rusrad.ui.custom

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager : LinearLayoutManager {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // The state argument is unused.
        startSmoothScroll(CenterSmoothScroller(recyclerView.context, position))
    }

    private class CenterSmoothScroller(context: Context, position: Int) : LinearSmoothScroller(context) {
        init {
            targetPosition = position
        }

        // Distance that moves the view's center onto the box's center
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            val viewCenter = viewStart + (viewEnd - viewStart) / 2
            val boxCenter = boxStart + (boxEnd - boxStart) / 2

            // Example: a view spanning 100..200 has its center at 150, and a box spanning 0..400
            // has its center at 200, giving 50 px. The snap preference is ignored.
            return boxCenter - viewCenter
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {

    }

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout) {

    }

}
