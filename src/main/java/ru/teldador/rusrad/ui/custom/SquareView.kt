/*
 * An ImageView that measures normally and then replaces its width with its measured height.
 */
package ru.teldador.rusrad.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class SquareView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    init {
        initAttributes(context, attrs)
    }

    fun initAttributes(context: Context, attrs: AttributeSet?) {
        // do nothing
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: a 300 × 200 measurement becomes 200 × 200; the measured width is discarded.
        setMeasuredDimension(measuredHeight, measuredHeight)
    }

}
