package app.command

import kotlin.Function1 as ClickAction
import kotlin.reflect.KProperty as Property

interface Reader<T, V> : Property<V>, ClickAction<T, V> {

    interface Transform<T, V> : CommandFunction<V>, ClickAction<T, V>

    fun get(input: T): V

    /**
     * Exposes this reader as a Transform with the same T and V.
     */
    fun asTransform(): Transform<T, V>
}
