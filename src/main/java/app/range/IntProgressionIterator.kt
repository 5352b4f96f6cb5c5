/*
 * Yields ints from first by step, stopping once finalElement itself has been returned.
 */
package app.range

class IntProgressionIterator(first: Int, private val finalElement: Int, private val step: Int) : IntIterator() {
    /**
     * Empty when first lies beyond finalElement for the step's sign, e.g. first 5, final 3, step
     * 1.
     */
    private var inRange =if (step > 0) first <= finalElement else first >= finalElement
    private var next = if (inRange) first else finalElement
    override fun hasNext(): Boolean = inRange

    override fun nextInt(): Int {
        val value = next
        if (value == finalElement) {
            if (!inRange) throw kotlin.NoSuchElementException()
            inRange = false
        } else {
            next += step
        }
        return value
    }
}
