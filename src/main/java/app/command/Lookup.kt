package app.command

import kotlin.reflect.KProperty as Property

/**
 * Joins Reader and Property over the same value type V.
 */
interface Lookup<T, V> : Reader<T, V>, Property<V>
