/*
 * Thin wrappers that set a view's image, text or background from a resource id, each handing it to
 * the platform setter.
 */
package extensions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

fun ImageView.setImageRes(@DrawableRes res: Int) = setImageResource(res)

fun TextView.setTextRes(@StringRes res: Int) = setText(res)

object ViewExtensions {
    fun setBackgroundRes(view: View, @DrawableRes res: Int) = view.setBackgroundResource(res)
}
