package ru.teldador.rusrad.ui.custom.pickerview

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A looping wheel of labels; the listener gets the position the user turns it to.
 */
class LoopView(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {

    fun setLoopListener(listener: (Int?) -> Unit) {
        // The listener receives the new value, never the old one.
        setOnValueChangedListener { _, _, position -> listener(position) }
    }

    fun setDataList(data: List<String>) {
        // Old labels are cleared first so they never meet the new range.
        displayedValues = null
        minValue = 0
        // data must not be empty, since maxValue would be −1.
        maxValue = data.size - 1
        displayedValues = data.toTypedArray()
    }

    fun setInitPosition(position: Int) {
        value = position
    }
}
