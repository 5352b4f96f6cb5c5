/*
 * Lists alarm channels in a RecyclerView as rows with a circular cover, a name and a check mark. A
 * tap on a row's overlay or name goes from the view holder to the adapter's onChannelChoose
 * through a function reference. The adapter then rewrites isSelected on the shared AlarmChannel
 * objects and tells the outer listener. Because the selection flag lives on the items themselves,
 * the list's owner sees the change too.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.extensions.loadCover
import app.image.CircleTransformation

import ru.teldador.rusrad.R
import ru.teldador.rusrad.ui.entity.AlarmChannel

class ChannelAdapter(private val items: List<AlarmChannel>, private val listener : OnChannelChooseListener) : RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>() {
	override fun getItemCount() = items.size

	interface OnChannelChooseListener {
		fun onChannelChosen(channel: AlarmChannel)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val view = inflater.inflate(R.layout.l_channel, parent, false) as ViewGroup
		// The holder gets a reference to the adapter's method rather than the outer listener, so
		// every choice passes through the flag reset and refresh.
		return ChannelViewHolder(view, this::onChannelChoose)
	}

	/**
	 * Clears every other flag and marks only indexes equal to the chosen one; duplicates would all
	 * be marked. A full refresh runs before the listener so the checkmark moves first.
	 */
	fun onChannelChoose(chosen: AlarmChannel) {
		for (channel in items)
			channel.isSelected = channel.index == chosen.index
		notifyDataSetChanged()
		listener.onChannelChosen(chosen)
	}

	override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
		holder.bind(items[position])
	}

	class ChannelViewHolder(item : ViewGroup, private val listener : (AlarmChannel) -> Unit) : RecyclerView.ViewHolder(item) {
		private val context = item.context
		/**
		 * Set by bind. Clicks that arrive before the first bind do nothing.
		 */
		private var channel: AlarmChannel? = null

		private val tvChannelName = item.findViewById<TextView>(R.id.tvChannelName)
		private val imgChannelCover = item.findViewById<ImageView>(R.id.imgChannelCover)
		private val vChannelOverlay = item.findViewById<View>(R.id.vChannelOverlay)
		private val ivCheck = item.findViewById<View>(R.id.ivCheck)

		init {
			vChannelOverlay.setOnClickListener(this::onOverlayClick)
			tvChannelName.setOnClickListener(this::onNameClick)
		}

		private fun onOverlayClick(view: View) {
			chooseChannel()
		}

		private fun onNameClick(view: View) {
			chooseChannel()
		}

		private fun chooseChannel() {
			// Tapping a channel that is already selected does nothing, so the listener fires only
			// when the selection changes.
			channel?.let { if (!it.isSelected) listener.invoke(it) }
		}

		fun bind(channel: AlarmChannel) {
			this.channel = channel
			tvChannelName.text = channel.name

			// The accent circle shows while the cover loads or when it is missing, and the circle
			// transformation crops the loaded image to match.
			imgChannelCover.loadCover(channel.coverUrl) {
				placeholder(R.drawable.bg_circle_accent)
				.transform(CircleTransformation(context, false))
			}
			// Holders are recycled, so each bind sets the overlay, name and check state for both
			// the selected and the unselected case.
			vChannelOverlay.isSelected = channel.isSelected
			tvChannelName.isSelected = channel.isSelected
			ivCheck.visibility = if (channel.isSelected) View.VISIBLE else View.GONE
		}


	}
}
