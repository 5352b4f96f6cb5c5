/*
 * Names the animation styles that the animator loaders map to resources.
 */
package app.ui

enum class AnimationType {
    FLIP,
    FADE,
    FLIP_FAST
}
