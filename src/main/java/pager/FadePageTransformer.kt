package pager

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Pages moving left fade and shrink in place; pages on the right stay unchanged.
 */
object FadePageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.apply {
            when {
                position < -1 -> { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    alpha = 0f
                }
                position <= 0 -> { // [-1,0]
                    // Keep the page in place while it fades and shrinks
                    translationX = -position * width
                    alpha = 1.0F - Math.abs(position)

                    // At position -0.5 the scale is 0.9 and alpha 0.5; at -1 they are 0.8 and 0.
                    scaleX = 1f - Math.abs(position) * 0.2F
                    scaleY = 1f - Math.abs(position) * 0.2F
                }
                position <= 1 -> { // (0,1]
                    // Show the page at its normal state.
                    alpha = 1f

                    translationX = 0f
                    scaleX = 1f
                    scaleY = 1f
                }
                else -> { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    alpha = 0f
                }
            }
        }
    }

}
