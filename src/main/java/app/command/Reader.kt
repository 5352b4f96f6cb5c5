/*
 * A property-like reader from T to V, also callable as a function.
 */
package app.command

import kotlin.reflect.KProperty

interface Reader<T, V> : KProperty<V>, Function1<T, V> {

    interface Transform<T, V> : CommandFunction<V>, Function1<T, V>

    fun get(input: T): V

    fun asTransform(): Transform<T, V>
}
