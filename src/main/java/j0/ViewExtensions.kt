@file:JvmName("f_2")

package j0

import android.view.View

/**
 * Stores the value as a view tag under key a_2.a; passing null clears it.
 */
fun View.a(value: e_2?) {
    setTag(a_2.a, value)
}
