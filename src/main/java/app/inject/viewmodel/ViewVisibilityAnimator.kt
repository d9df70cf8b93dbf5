/*
 * Fades and scales a view in or out over 200 ms, tracking the direction of the running animation
 * in state. Each call returns early if the view is already in the target state, and otherwise
 * first cancels any animation through ViewAnimations. state is set to SHOW or HIDE by the
 * animator's start action and reset to null by its end action.
 */
package app.inject.viewmodel

import android.animation.Animator
import android.view.View
import app.animation.SimpleAnimatorListener
import app.animation.ViewAnimations

class ViewVisibilityAnimator(val view: View) {

    /**
     * Null before any animation and after each one ends.
     */
    var state: VisibilityState? = null
        private set

    fun hide(onEnd: () -> Unit = {}) {
        // Already hidden means both GONE and fully transparent; a GONE view with any other alpha
        // still animates.
        if (view.visibility == View.GONE && view.alpha == 0f) return
        ViewAnimations.cancelAnimation(view)

        view.animate()
            .withStartAction { markHiding() }
            .withEndAction { clearHidingState() }
            .setDuration(200)
            .scaleX(0f)
            .scaleY(0f)
            .alpha(0f)
            .setListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    // Visibility turns GONE only after the fade, so the view stays laid out while
                    // shrinking.
                    view.visibility = View.GONE
                    view.alpha = 0f
                    animation.removeAllListeners()
                    onEnd()
                }

                override fun onAnimationStart(animation: Animator) {
                    // Resets to full size and opacity so the hide always starts from a fully shown
                    // view.
                    view.scaleX = 1f
                    view.scaleY = 1f
                    view.alpha = 1f
                }
            })
    }

    fun show(onEnd: () -> Unit = {}) {
        if (view.visibility == View.VISIBLE && view.alpha == 1f) return

        ViewAnimations.cancelAnimation(view)

        view.animate()
            .withStartAction { markShowing() }
            .withEndAction { clearShowingState() }
            .setDuration(200)
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    animation.removeAllListeners()
                    onEnd()
                }

                override fun onAnimationStart(animation: Animator) {
                    // The view is made visible and shrunk to nothing at start, so the show grows
                    // from zero.
                    view.visibility = View.VISIBLE
                    view.scaleX = 0f
                    view.scaleY = 0f
                    view.alpha = 0f
                }
            })
    }

    private fun markHiding() {
        state = VisibilityState.HIDE
    }

    private fun clearHidingState() {
        state = null
    }

    private fun markShowing() {
        state = VisibilityState.SHOW
    }

    private fun clearShowingState() {
        state = null
    }

}
