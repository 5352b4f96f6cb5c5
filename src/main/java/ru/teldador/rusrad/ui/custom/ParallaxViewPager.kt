package ru.teldador.rusrad.ui.custom

import android.content.Context
import android.util.AttributeSet
import ru.teldador.rusrad.ui.custom.pager.AppViewPager

class ParallaxViewPager(context: Context, attributeSet: AttributeSet?) : AppViewPager(context, attributeSet) {
    private val parallaxTransformer = ParallaxTransformer()

    fun transformPage(position: Int, offset: Float) {
        parallaxTransformer.transform(position, offset)
    }

    init {
        setPageTransformer(false, parallaxTransformer)
    }
}
