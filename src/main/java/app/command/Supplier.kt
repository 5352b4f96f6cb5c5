package app.command

import callback.Callback

interface Supplier<V> : Property<V>, Callback<V> {
    /**
     * Takes no input, unlike Reader.get, which maps an input T to V.
     */
    fun get(): V
}
