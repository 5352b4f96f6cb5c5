/*
 * Shows a list of Action promotions as pages of a ViewPager. Each page is a card with a
 * Glide-loaded cover, a title, a subtitle and a body. The pager calls instantiateItem and
 * destroyItem to add and remove page views, and each page view is also its own key for
 * isViewFromObject. setPrimaryItem records the position on screen, and the Details button uses
 * that position to pick which action's url to open.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import app.ui.UrlOpener

import com.bumptech.glide.Glide

import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Action

class ActionPagerAdapter(private val activity: Activity, private var actions: List<Action>) : PagerAdapter() {
	/**
	 * Stays null until the pager first calls setPrimaryItem, so Details does nothing before then.
	 * Every page's button opens the url at this position, not the url of its own page.
	 */
	private var selectedPosition: Int? = null

	override fun getCount() = actions.size

	override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
		container.removeView(obj as View)
	}

	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		val root = LayoutInflater.from(activity).inflate(R.layout.l_action, container, false) as ViewGroup
		val imgCover = root.findViewById<ImageView>(R.id.imgChannelCover)
		val tvTitle = root.findViewById<TextView>(R.id.tvContestTitle)
		val tvDescr = root.findViewById<TextView>(R.id.tvContestLabel)
		val tvDescription = root.findViewById<TextView>(R.id.tvContestDescription)
		val btnDetails = root.findViewById<Button>(R.id.btnDetails)
		btnDetails.setOnClickListener(this::onDetailsClick)

		// A position outside the actions list throws here.
		val action = actions[position]
		Glide.with(activity)
				.load(action.picture_path)
				.centerCrop()
				.placeholder(R.drawable.img_placeholder)
				.animate(R.anim.fade_in)
				.crossFade()
				.into(imgCover)

		tvDescr.text = action.subtitle
		tvDescription.text = action.body
		tvTitle.text = action.name
		container.addView(root)
		return root
	}

	private fun onDetailsClick(view: View) {
		openSelectedUrl()
	}

	private fun openSelectedUrl() {
		selectedPosition?.let { index -> UrlOpener.open(activity, actions[index].url) }
	}

	override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
		selectedPosition = position
	}

	override fun isViewFromObject(view: View, obj: Any) = view === obj
}
