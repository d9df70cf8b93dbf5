/*
 * Flips a card between two views by pairing four animators inflated from resources. When toBack is
 * set, card_flip_left_in runs on back together with card_flip_right_out on front. Otherwise
 * card_flip_right_in runs on front with card_flip_left_out on back. All four are inflated on every
 * call, but only one pair starts.
 */
package app.account2

import ai.sync.call.R
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.view.View

object CardFlipAnimator {
    fun flip(context: Context, back: View, front: View, toBack: Boolean) {
        val set = AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_in) as AnimatorSet
        val set2 = AnimatorInflater.loadAnimator(context, R.animator.card_flip_right_out) as AnimatorSet
        val set3 = AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_out) as AnimatorSet
        val set4 = AnimatorInflater.loadAnimator(context, R.animator.card_flip_right_in) as AnimatorSet
        val set5 = AnimatorSet()
        val set6 = AnimatorSet()
        set.setTarget(back)
        set2.setTarget(front)
        set5.playTogether(set, set2)
        set3.setTarget(back)
        set4.setTarget(front)
        set6.playTogether(set4, set3)
        if (toBack) {
            set5.start()
        } else {
            set6.start()
        }
    }
}
