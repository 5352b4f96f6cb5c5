/*
 * Scales and optionally fades pager pages while they are swiped. The outgoing page shrinks from
 * activeScale toward inactiveScale as the incoming page grows back, and every other tagged page
 * sits at inactiveScale. The scales come from XML percentages. With scaling on, onSizeChanged pads
 * the sides so neighbouring pages show, and it reads the page margin from MediaPreferences. An
 * optional updater receives each transformed view with a 0..1 proportion of how active it is.
 */
package ru.teldador.rusrad.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.media.MediaPreferences
import ru.teldador.rusrad.R.styleable as Styleables
import rmg.droid.rmgcore.app.CoreRMGApp

class RusEnchantedViewPager @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet?
) : ViewPager(context, attrs) {

    private val mPreferences: MediaPreferences
        get() = (context.applicationContext as CoreRMGApp).mediaPreferences


    private var activeScale: Float = 0.0f
    private var inactiveScale: Float = 0.0f
    private var scaleRange: Float = 0.0f
    private var fadeEnabled: Boolean = false
    private var scaleEnabled: Boolean = false

    private var pagerViewParamsUpdater: ((View, Float) -> Unit)? = null

    init {
        val array = context.obtainStyledAttributes(attrs, Styleables.RusEnchantedViewPager)
        try {
            // Percent to fraction: the defaults 100 and 90 give 1.0 and 0.9.
            activeScale = array.getInt(Styleables.RusEnchantedViewPager_evp_activeScale, 100) / 100f
            inactiveScale = array.getInt(Styleables.RusEnchantedViewPager_evp_inactiveScale, 90) / 100f
            array.getInt(Styleables.RusEnchantedViewPager_evp_fadeFactor, 50) / 100f
        } finally {
            array.recycle()
        }

        // Must run after both scales are read; with the defaults the range is 0.1.
        scaleRange = activeScale - inactiveScale
        // Lets neighbouring pages draw into the side padding instead of being clipped.
        clipToPadding = false
        // Construction leaves fading off and scaling on.
        disableFade()
        enableScale()

        addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Pages are found by the tag "ENCHANTED_VIEWPAGER_POSITION<n>", so adapters must
                // set it; the index in the sequence is the page position, and a page that is not
                // attached has no view to transform.
                if (positionOffset >= 0f && positionOffset <= 1f) {
                    (0 until (adapter?.count ?: 0)).asSequence()
                            .map { findViewWithTag<View>("ENCHANTED_VIEWPAGER_POSITION$it") }
                            .forEachIndexed { index, view: View? ->
                                if (view != null) when (index) {
                                    // Example: position 2 with offset 0.25 scales page 3 to 0.9 +
                                    // 0.1 × 0.25 = 0.925 and page 2 to 1.0 − 0.025 = 0.975.
                                    position + 1 -> transformIncoming(view, positionOffset)
                                    position -> transformOutgoing(view, positionOffset)
                                    else -> transformIdle(view)
                                }
                            }
                }
            }

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun notifyUpdater(view: View, proportion: Float) {
        // Does nothing until setPagerViewParamsUpdater has been called.
        pagerViewParamsUpdater?.invoke(view, proportion)
    }

    fun setPagerViewParamsUpdater(pagerViewParamsUpdater: (View, Float) -> Unit) {
        this.pagerViewParamsUpdater = pagerViewParamsUpdater
    }

    private fun transformOutgoing(view: View, positionOffset: Float) {
        if (scaleEnabled) {
            // Offset 0 keeps activeScale and offset 1 reaches inactiveScale.
            view.scaleY = activeScale - scaleRange * positionOffset
            view.scaleX = activeScale - scaleRange * positionOffset
        }
        if (fadeEnabled) {
            val fadeAlpha = 0.5f
            // Alpha runs from 1 at offset 0 down to 0.5 at offset 1.
            view.alpha = 1f - fadeAlpha * positionOffset
        }
        // The proportion falls from 1 to 0 as the page leaves; the incoming page gets the mirror
        // value.
        notifyUpdater(view, 1 - positionOffset)
    }

    private fun transformIncoming(view: View, positionOffset: Float) {
        if (scaleEnabled) {
            view.scaleY = inactiveScale + scaleRange * positionOffset
            view.scaleX = inactiveScale + scaleRange * positionOffset
        }
        if (fadeEnabled) {
            val fadeAlpha = 0.5f
            // Alpha runs from 0.5 at offset 0 up to 1 at offset 1.
            view.alpha = fadeAlpha + (1f - fadeAlpha) * positionOffset
        }
        notifyUpdater(view, positionOffset)
    }

    /**
     * Transforms a view that is neither the current nor the next page.
     */
    private fun transformIdle(view: View) {
        if (scaleEnabled) {
            view.scaleX = inactiveScale
            view.scaleY = inactiveScale
        }
        if (fadeEnabled) {
            view.alpha = .5f
        }
        // Idle pages always report a proportion of 0.
        notifyUpdater(view, 0f)
    }


    fun disableFade() {
        fadeEnabled = false
    }

    fun enableScale() {
        // Resets clipToPadding as well, so scaled neighbours stay visible inside the side padding.
        clipToPadding = false
        scaleEnabled = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // With scaling off, the padding and page margin are left as they are.
        if (!scaleEnabled) return
        // Example: w 1080 and h 600 give 240 px on each side, leaving a 600 px page as wide as the
        // pager is tall.
        val sidePadding = Math.round((w - h) / 2f)
        setPadding(sidePadding, 0, sidePadding, 0)
        // The preference value is used as a dimension resource id.
        val pageMargin = resources.getDimensionPixelOffset(mPreferences.viewPagerPageMargin)
        setPageMargin(pageMargin)
    }

    companion object
}
