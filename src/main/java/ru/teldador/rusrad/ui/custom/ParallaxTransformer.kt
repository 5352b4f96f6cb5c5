package ru.teldador.rusrad.ui.custom

import android.view.View
import androidx.annotation.IdRes
import androidx.viewpager.widget.ViewPager

/**
 * Moves the registered children of each page by factor × position × width, so they slide slower
 * than the page; transform makes the pager follow another pager's scroll.
 */
class ParallaxTransformer : ViewPager.PageTransformer {

    /**
     * Child view ids with their factors. A page without that id is skipped.
     */
    private val parallaxViews = mutableListOf<Pair<Int, Float>>()
    private var pager: ViewPager? = null

    fun addParallaxView(@IdRes id: Int, factor: Float) {
        parallaxViews += id to factor
    }

    override fun transformPage(page: View, position: Float) {
        // The pager is remembered from the pages it lays out, so transform does nothing until this
        // has run once.
        pager = page.parent as? ViewPager
        // Example: factor 0.5, page 1000 px wide, position 0.2 gives the child −100 px.
        parallaxViews.forEach { (id, factor) ->
            page.findViewById<View>(id)?.translationX = -position * page.width * factor
        }
    }

    /** Scrolls the pager to the page position plus offset (0..1) of the pager it follows. */
    fun transform(position: Int, offset: Float) {
        val followed = pager ?: return
        // At rest, jump to the page with no animation; mid-scroll, move by pixels that include the
        // margin. Example: position 2, offset 0.5, width 1000, margin 20 gives x 2550.
        if (offset == 0f) {
            followed.setCurrentItem(position, false)
        } else {
            followed.scrollTo(((position + offset) * (followed.width + followed.pageMargin)).toInt(), 0)
        }
    }
}
