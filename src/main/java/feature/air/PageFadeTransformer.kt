/*
 * Cross-fades a pager page by the scroll offset: the highlight view fades in while the name label
 * fades out, their alphas summing to one.
 */
package feature.air

import android.view.View
import android.widget.TextView
import ru.teldador.rusrad.R.id as ViewIds

object PageFadeTransformer : (View, Float) -> Unit {
    private fun applyAlpha(page: View, positionOffset: Float) {
        page.findViewById<View>(ViewIds.vHighlight).alpha = positionOffset
        page.findViewById<TextView>(ViewIds.tvName).alpha = 1 - positionOffset
    }

    override fun invoke(page: View, positionOffset: Float) {
        return applyAlpha(page, positionOffset)
    }

}
