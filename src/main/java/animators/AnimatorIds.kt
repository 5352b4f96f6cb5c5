package animators

import ru.teldador.rusrad.R

/**
 * The animators the flip and fade animations load.
 */
object AnimatorIds {
    /**
     * Resource ids only, read from R when the object is first used.
     */
    val flipIn = R.animator.flip_in
    val flipOut = R.animator.flip_out
    val fadeIn = R.animator.fade_in
    val fadeOut = R.animator.fade_out
    val flipFastIn = R.animator.flip_fast_in
    val flipFastOut = R.animator.flip_fast_out
}
