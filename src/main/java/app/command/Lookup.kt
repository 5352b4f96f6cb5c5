package app.command

import kotlin.reflect.KProperty

/**
 * Joins Reader and KProperty over the same value type V.
 */
interface Lookup<T, V> : Reader<T, V>, KProperty<V>
