package pager

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.viewpager.widget.PagerAdapter
import app.extensions.loadCover
import player.Cover
import ru.teldador.rusrad.R

/**
 * The station pager: one card per station with its cover and name. Each page's root is tagged
 * "ENCHANTED_VIEWPAGER_POSITION<n>" for RusEnchantedViewPager; a tap on a card hands its index on.
 */
class ChannelsPagerAdapter(
    private val activity: Activity,
    private val onCardClick: (Int) -> Unit,
    @LayoutRes private val layout: Int,
    covers: List<Cover>,
    private val titles: List<String>
) : PagerAdapter() {

    private val covers = covers.toMutableList()
    /**
     * Only pages made and not yet destroyed, by position, so updateItem redraws just those cards.
     */
    private val pages = mutableMapOf<Int, View>()

    /**
     * The count follows titles; covers needs at least as many entries or instantiateItem throws.
     */
    override fun getCount() = titles.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(activity).inflate(layout, container, false)
        // The position is appended with no separator, so page 3 is tagged
        // ENCHANTED_VIEWPAGER_POSITION3.
        page.tag = "ENCHANTED_VIEWPAGER_POSITION$position"
        page.findViewById<TextView>(R.id.tvName).text = titles[position]
        page.setOnClickListener { onCardClick(position) }
        pages[position] = page
        showCover(page, covers[position])
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        pages.remove(position)
        container.removeView(obj as View)
    }

    /**
     * instantiateItem returns the page itself, so identity is the match.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    /** Shows a station's new cover on its card, if the card is made. */
    fun updateItem(position: Int, cover: Cover) {
        if (position !in covers.indices) return
        covers[position] = cover
        pages[position]?.let { showCover(it, cover) }
    }

    private fun showCover(page: View, cover: Cover) {
        page.findViewById<ImageView>(R.id.ivStationCover).loadCover(cover.url, cover.channelLogoUrl) {
            placeholder(cover.placeholder)
        }
    }
}
