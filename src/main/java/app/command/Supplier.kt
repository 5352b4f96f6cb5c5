package app.command

import kotlin.Function0 as Callback
import kotlin.reflect.KProperty as Property

interface Supplier<V> : Property<V>, Callback<V> {
    /**
     * Takes no input, unlike Reader.get, which maps an input T to V.
     */
    fun get(): V
}
