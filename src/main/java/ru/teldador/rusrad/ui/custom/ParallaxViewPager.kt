/*
 * A ViewPager that installs a ParallaxTransformer when it is constructed and forwards registered
 * view ids with their factors to it. transformPage lets callers drive that transformer directly
 * with a position and an offset.
 */
package ru.teldador.rusrad.ui.custom

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.IdRes
import androidx.viewpager.widget.ViewPager

class ParallaxViewPager(context: Context, attributeSet: AttributeSet?) : ViewPager(context, attributeSet) {
    private val parallaxTransformer = ParallaxTransformer()

    fun addParallaxView(@IdRes id: Int, factor: Float) {
        parallaxTransformer.addParallaxView(id, factor)
    }

    fun transformPage(position: Int, offset: Float) {
        parallaxTransformer.transform(position, offset)
    }

    init {
        // false keeps the normal drawing order of the pages.
        setPageTransformer(false, parallaxTransformer)
    }
}
