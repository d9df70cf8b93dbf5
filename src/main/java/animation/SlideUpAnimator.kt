/*
 * Plays the slide_up animation on a view, making the view visible when the animation starts and
 * running a callback once it ends.
 */
package animation

import ai.sync.call.R
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

object SlideUpAnimator {

   fun slideUp(view: View, onEnd: () -> Unit) {
      val animation = AnimationUtils.loadAnimation(view.context,
         R.anim.slide_up
      )
      animation.setAnimationListener(SlideAnimationListener(onEnd, view))

      view.startAnimation(animation)
   }

   internal class SlideAnimationListener(
      private val onEnd: () -> Unit,
      private val view: View
   ) : Animation.AnimationListener {

      override fun onAnimationStart(animation: Animation) {
         view.visibility = View.VISIBLE
      }

      override fun onAnimationEnd(animation: Animation) {
         // Detaches this listener before onEnd, so the animation no longer refers to the view or
         // the callback.
         animation.setAnimationListener(null)
         onEnd()
      }

      override fun onAnimationRepeat(animation: Animation) {
         // no-op
      }
   }
}
