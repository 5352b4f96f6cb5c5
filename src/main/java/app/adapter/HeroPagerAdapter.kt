/*
 * Shows one channel cover per page of a ViewPager. At construction it copies each channel's cover
 * url into a CoverItem. It tags each page root with its position so that findCoverAt and
 * findForegroundAt can find that page's image views among the pager's current children. Both
 * return null for a position whose page is not currently attached.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide

import player.Channel

import ru.teldador.rusrad.R
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import ru.teldador.rusrad.ui.entity.CoverItem

class HeroPagerAdapter(private val activity: Activity, channels : List<Channel>) : PagerAdapter() {

	/**
	 * A null cover url becomes an empty string.
	 */
	private val items = channels.mapIndexed { _, channel -> CoverItem(coverUrl = channel.coverUrl ?: "") }

	override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
		container.removeView(`object` as ViewGroup)
	}

	override fun getCount(): Int {
		return items.size
	}

	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		val root = LayoutInflater.from(activity).inflate(R.layout.pi_cover, container, false) as ViewGroup
		val cover = root.findViewById<ImageView>(R.id.ivCover)
		val item = items[position]
		Glide.with(activity)
				.load(item.coverUrl)
				.centerCrop()
				.placeholder(R.drawable.bg_cover_placeholder)
				.animate(R.anim.fade_in)
				.crossFade()
				.into(cover)

		root.setTag(R.id.pager_index, position)
		// findViewWithTag matches this boxed Int by equality, and that lookup is what the find
		// methods rely on.
		root.tag = position
		// Clamps the insert index to the current child count. For example, position 5 with 2
		// children inserts at index 2, which keeps children in position order when pages arrive in
		// order.
		val index =  Math.min(container.childCount, position)
		container.addView(root, index)
		return root
	}

	override fun isViewFromObject(view: View, `object`: Any): Boolean {
		return view === `object`
	}

	override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
	}

	/**
	 * Returns null when no attached page carries this position's tag or when that page lacks the
	 * view.
	 */
	fun findCoverAt(pager: ViewPager, position: Int): ImageView? {
		return pager.findViewWithTag<ViewGroup?>(position)?.findViewById(R.id.ivCover)
	}
	fun findForegroundAt(pager: ViewPager, position: Int): ImageView? {
		return pager.findViewWithTag<ViewGroup?>(position)?.findViewById(R.id.ivForeground)
	}
}
