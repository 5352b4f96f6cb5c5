package extensions

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

fun ImageView.setImageRes(@DrawableRes res: Int) = setImageResource(res)

fun TextView.setTextRes(@StringRes res: Int) = setText(res)
