/*
 * Fades views in and out with ViewPropertyAnimator and then sets their final visibility. fadeIn
 * and fadeOut cancel any running animation on the view and return early for views already in the
 * target state. They then either call animateAlpha or just set visibility, and only the animated
 * path reaches the end callback. The View extensions at the bottom forward to these functions.
 */
package app.animation

import android.animation.Animator
import android.view.View

object ViewAnimations {

    @JvmStatic
    fun cancelAnimation(view: View) {
        view.animate().cancel()
    }

    @JvmStatic
    fun animateAlpha(
        view: View,
        fromAlpha: Float,
        toAlpha: Float,
        duration: Int,
        delay: Int,
        endVisibility: Int,
        callback: AnimationEndCallback?
    ) {
        // A hidden view needs no fade from full opacity
        val isInvisible = (view.visibility == View.INVISIBLE || view.visibility == View.GONE) && fromAlpha == 1f
        if (isInvisible)
            return

        view.alpha = fromAlpha
        view.animate()
            .setDuration(duration.toLong())
            .alpha(toAlpha)
            .setStartDelay(delay.toLong())
            .setListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    // Alpha goes back to 1 after the fade, so a faded-out view is left hidden but
                    // opaque, and a later plain visibility change shows it fully.
                    view.visibility = endVisibility
                    view.alpha = 1f
                    callback?.onAnimationEnd()
                    animation.removeAllListeners()
                }
            })
            .start()
    }

    @JvmStatic
    fun fadeIn(view: View, durationMs: Int = 300, animate: Boolean = true, callback: AnimationEndCallback? = null) {
        // Stops a running fade first so that it cannot finish after this call and override the
        // state set here.
        cancelAnimation(view)

        if (view.visibility == View.VISIBLE && view.alpha == 1f)
            return

        view.visibility = View.VISIBLE
        if (animate)
            animateAlpha(
                view,
                fromAlpha = 0f,
                toAlpha = 1f,
                duration = durationMs,
                delay = 0,
                endVisibility = View.VISIBLE,
                callback
            )
        else
            view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun fadeOut(
        view: View,
        durationMs: Int = 300,
        animate: Boolean = true,
        visibility: Int = View.INVISIBLE,
        callback: AnimationEndCallback? = null
    ) {
        cancelAnimation(view)

        // After an earlier fadeOut the view is hidden with alpha 1, so this check fails;
        // animateAlpha then returns at once because the view is hidden and fromAlpha is 1. An
        // INVISIBLE view at alpha 1 stays untouched, and the callback is not called.
        if (view.visibility == visibility && view.alpha == 0f)
            return

        if (animate)
            animateAlpha(
                view,
                fromAlpha = 1f,
                toAlpha = 0f,
                duration = durationMs,
                delay = 0,
                endVisibility = visibility,
                callback
            )
        else
            view.visibility = visibility
    }
}

/**
 * Wraps the lambda in an AnimationEndCallback; a null lambda stays null.
 */
fun View.fadeIn(durationMs: Int = 300, onEnd: (() -> Unit)? = null) =
    ViewAnimations.fadeIn(this, durationMs, callback = onEnd?.let {
        object : AnimationEndCallback {
            override fun onAnimationEnd() = it()
        }
    })

fun View.fadeOut(durationMs: Int = 300, animationEndCallback: AnimationEndCallback? = null) =
    ViewAnimations.fadeOut(this, durationMs, callback = animationEndCallback)
