package ru.teldador.rusrad.ui.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A week-day toggle: each tap flips its selected state and tells the listener the view's id and
 * the new state.
 */
class WeekDayView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var onSelect: ((Int, Boolean) -> Unit)? = null

    init {
        setOnClickListener {
            // The state flips before the listener runs, so the listener gets the new value.
            isSelected = !isSelected
            onSelect?.invoke(id, isSelected)
        }
    }

    fun setOnSelectListener(listener: (Int, Boolean) -> Unit) {
        onSelect = listener
    }
}
