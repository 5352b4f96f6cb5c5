/*
 * Maps each animation type to an entering or exiting animator resource and inflates it for a
 * context, then runs an animator on a view and calls back once when it stops. Callers pick a type,
 * load the in or out animator, and hand it a target view with an optional end action.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.view.View
import animators.AnimatorIds

fun Context.loadInAnimator(type: AnimationType): Animator {
    val animatorId = when (type) {
        AnimationType.FLIP -> AnimatorIds.flipIn
        AnimationType.FADE -> AnimatorIds.fadeIn
        AnimationType.FLIP_FAST -> AnimatorIds.flipFastIn
    }
    // Each call inflates a fresh animator from the resource id.
    return AnimatorInflater.loadAnimator(this, animatorId)
}
fun Context.loadOutAnimator(type: AnimationType): Animator {
    val animatorId = when (type) {
        AnimationType.FLIP -> AnimatorIds.flipOut
        AnimationType.FADE -> AnimatorIds.fadeOut
        AnimationType.FLIP_FAST -> AnimatorIds.flipFastOut
    }
    return AnimatorInflater.loadAnimator(this, animatorId)
}
fun Animator.startWithCallback(view: View, onAnimationEnd: () -> Unit = {}) {
    setTarget(view)
    start()
    addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
            // Do nothing
        }

        override fun onAnimationEnd(animation: Animator) {
            // Detaching here stops a reused animator from firing this callback again on later
            // runs.
            removeListener(this)
            onAnimationEnd.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
            // A cancel is handled like an end, so the callback runs whether the animation finishes
            // or is stopped.
            removeListener(this)
            onAnimationEnd.invoke()
        }

        override fun onAnimationStart(animation: Animator) {
        }
    })
}
