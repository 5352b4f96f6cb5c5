package entities

import adapters.ItemDelegate
import android.view.View
import android.widget.TextView
import dc.BaseViewHolder
import ru.teldador.rusrad.R

/**
 * A day chip of the schedule's day strip, marked while it is the chosen day; a tap chooses it.
 */
class WeekDayDelegate(private val onSelect: (AirWeekDay) -> Unit) :
    ItemDelegate<AirWeekDay>(AirWeekDay::class, R.layout.li_air_day) {
    override fun createHolder(view: View) = object : BaseViewHolder<AirWeekDay>(view) {
        override fun bind(model: AirWeekDay) {
            (containerView as TextView).text = model.title
            // The highlight comes from the model on every bind, so a recycled chip never keeps an
            // old selection.
            containerView.isSelected = model.isSelected
            // The listener captures this model, and a rebind replaces it.
            containerView.setOnClickListener { onSelect(model) }
        }
    }
}
