/*
 * No-op Animator.AnimatorListener, so subclasses override only the callbacks they need, as
 * ViewAnimations does for onAnimationEnd.
 */
package app.animation

import android.animation.Animator

open class SimpleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
