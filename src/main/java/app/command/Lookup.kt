package app.command

/**
 * Joins Reader and Property over the same value type V.
 */
interface Lookup<T, V> : Reader<T, V>, Property<V>
