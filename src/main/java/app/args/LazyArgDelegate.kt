/*
 * Property delegate that calls getter on every read and returns its value, null included.
 */
package app.args

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class LazyArgDelegate<out T: Any?>(private val getter: () -> T?) {

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
        return getter()
    }
}
