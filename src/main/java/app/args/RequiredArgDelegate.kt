/*
 * Turns a nullable LazyArgDelegate into one whose reads never return null.
 */
package app.args

import androidx.fragment.app.Fragment
import app.args.error.FragmentArgumentException
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class RequiredArgDelegate<out T : Any>(private val delegate: LazyArgDelegate<T?>) {

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return requireNotNull(delegate.getValue(thisRef, property)) {
            // Thrown from the lazy message block, so it replaces the IllegalArgumentException that
            // requireNotNull would otherwise throw.
            throw FragmentArgumentException(thisRef.javaClass, property.name, property.returnType.classifier as KClass<*>)
        }
    }
}
