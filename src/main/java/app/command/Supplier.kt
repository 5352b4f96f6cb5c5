/*
 * Supplies a V with no input, as a property and function.
 */
package app.command

import kotlin.reflect.KProperty

interface Supplier<V> : KProperty<V>, Function0<V> {
    fun get(): V
}
