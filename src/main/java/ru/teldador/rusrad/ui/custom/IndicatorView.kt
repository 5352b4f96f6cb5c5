/*
 * Draws count equal segments across the view's width, using the white drawable for the index in
 * selected and the grey one for the rest. Both properties are observable delegates that call
 * invalidate after every assignment, even one that does not change the value, so any set triggers
 * a redraw.
 */
package ru.teldador.rusrad.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import ru.teldador.rusrad.R

class IndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * The !! throws during construction if the drawable resource resolves to null.
     */
    private var noneDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.ic_indicator_line_grey)!!
    private var selectDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.ic_indicator_line_white)!!
    /**
     * Applied on both sides of every segment, so neighbouring segments are 2 × spacing apart.
     */
    private var spacing: Int = context.resources.getDimensionPixelOffset(R.dimen.spacing_small)

    var selected: Int by SelectedProperty(0, this)
    var count: Int by CountProperty(1, this)

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Example: width 300, count 3, spacing 8 gives 100 − 16 = 84 px segments starting at 8,
        // 108 and 208. count must be at least 1 because width is divided by it.
        val segmentWidth = (width / count) - (spacing * 2)
        for (index in 0 until count) {
            // A selected value outside 0 until count leaves every segment grey.
            val drawable = if (index == selected) selectDrawable else noneDrawable
            val left = spacing + index * (segmentWidth + spacing * 2)
            drawable.setBounds(left, 0, left + segmentWidth, height)
            drawable.draw(canvas)
        }
    }

    private class SelectedProperty(value: Int,
                                   private val view: IndicatorView): ObservableProperty<Int>(value) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            view.invalidate()
        }
    }

    private class CountProperty(value: Int,
                                private val view: IndicatorView): ObservableProperty<Int>(value) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            view.invalidate()
        }
    }
}
