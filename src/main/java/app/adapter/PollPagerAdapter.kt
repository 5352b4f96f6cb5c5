/*
 * Pages through a poll's options, building one PollOptionView for each option. Each view gets its
 * own option and the whole poll.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import pager.PollOptionView

import ru.teldador.rusrad.network.models.Poll
import ru.teldador.rusrad.network.models.PollOption

class PollPagerAdapter(private val poll: Poll) : PagerAdapter() {
	/**
	 * Read once from poll.items at construction, so the page count follows that list.
	 */
	private var options: List<PollOption> = poll.items

	override fun getCount() = options.size

	override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
		container.removeView(obj as View)
	}

	override fun instantiateItem(container: ViewGroup, position: Int): PollOptionView {
		val context = container.context
		val option = options[position]

		// Each call builds a new view, and destroyItem discards it again.
		val view = PollOptionView(context, option, poll)
		container.addView(view)

		return view
	}

	override fun isViewFromObject(view: View, obj: Any) = view === obj

	override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {}
}
