package rmg.droid.rmgcore.ui.custom

/**
 * How channel covers are shaped; only the untouched form is used.
 */
enum class CoverTransform {
    /**
     * The only shape: covers are shown unchanged.
     */
    none
}
