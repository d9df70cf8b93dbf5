/*
 * Turns a horizontal fling into a left or right swipe callback when it travels more than 120 px
 * and moves faster than 200 px per second.
 */
package tasktitle

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class SwipeGestureDetector(
    private val swipeListener: LetterLimitListener
) : GestureDetector.SimpleOnGestureListener() {

    companion object {
        private const val SWIPE_THRESHOLD = 120
        private const val SWIPE_VELOCITY_THRESHOLD = 200
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // For example, e1.x 300 and e2.x 150 give a distance of 150, over 120, and a velocityX of
        // -400 has an absolute value over 200, so this is a left swipe; vertical distance is never
        // checked.
        return if (e1.x - e2.x > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
            // Swipe left
            swipeListener.onSwipeLeft()
            true
        } else if (e2.x - e1.x > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
            // Swipe right
            swipeListener.onSwipeRight()
            true
        } else {
            false
        }
    }
}
