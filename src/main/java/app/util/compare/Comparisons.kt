package app.util.compare

/**
 * Compares two nullable values. Returns zero if both are the same instance, a negative value if only the first one
 * is `null`, a positive value if only the second one is `null`, and otherwise the result of [Comparable.compareTo].
 */
public fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    // The cast lets compareTo take b. If a's class cannot compare with b's type, a
    // ClassCastException is thrown.
    @Suppress("UNCHECKED_CAST")
    return when {
        // The identity check comes first, so two nulls compare as 0. A null sorts before any
        // non-null value.
        a === b -> 0
        a == null -> -1
        b == null -> 1
        else -> (a as Comparable<Any?>).compareTo(b)
    }
}

/**
 * Returns a comparator that compares values in natural order.
 */
@Suppress("UNCHECKED_CAST")
public fun <T: Comparable<T>> naturalOrder(): Comparator<T> = kotlin.comparisons.naturalOrder<T>()
