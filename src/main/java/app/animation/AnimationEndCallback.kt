/*
 * Single-method callback that ViewAnimations invokes once a fade finishes.
 */
package app.animation

interface AnimationEndCallback {
    abstract fun onAnimationEnd()
}
