package app.range

public infix fun Int.until(to: Int): IntRange {
    // No value is below Int.MIN_VALUE, so the range is empty
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    // Subtracting one cannot underflow because to is above Int.MIN_VALUE here; for example 0 until
    // 3 gives 0..2.
    return IntRange(this, to - 1)
}



public fun Int.coerceAtLeast(minimumValue: Int): Int = if (this < minimumValue) minimumValue else this

public fun Long.coerceAtLeast(minimumValue: Long): Long = if (this < minimumValue) minimumValue else this

public fun Int.coerceAtMost(maximumValue: Int): Int = if (this > maximumValue) maximumValue else this

public fun Long.coerceAtMost(maximumValue: Long): Long = if (this > maximumValue) maximumValue else this



public fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // A minimum above the maximum is rejected rather than favouring either bound.
    if (minimumValue > maximumValue)
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}



public fun IntProgression.step(step: Int): IntProgression {
    checkStepIsPositive(step > 0, step)
    // The new step takes the sign of the old one, so 10 downTo 1 step 3 keeps a step of -3.
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}



public infix fun Int.downTo(to: Int): IntProgression {
    return IntProgression.fromClosedRange(this, to, -1)
}
