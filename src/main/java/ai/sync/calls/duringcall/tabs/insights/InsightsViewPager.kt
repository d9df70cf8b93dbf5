/*
 * Extends BaseViewPager so that touch events are filtered by swipe direction before the pager
 * handles them. A TouchTracker records the ACTION_DOWN point and, on each ACTION_MOVE, turns the
 * vector from that point to the current one into an angle in degrees. It resolves that angle to
 * one of four directions and allows the event only if that direction is enabled. Both
 * onInterceptTouchEvent and onTouchEvent pass events through the tracker and return false for
 * blocked moves; setSwipeDirections edits the enabled set, which starts with all four.
 */
package ai.sync.calls.duringcall.tabs.insights

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import swipepager.BaseViewPager
import kotlin.math.atan2

class InsightsViewPager(context: Context, attrs: AttributeSet) : BaseViewPager(context, attrs) {

    enum class SwipeDirection {
        UP,
        DOWN,
        LEFT,
        RIGHT;

        companion object {

            /**
             * Angles run counterclockwise from 0 to 360, with up positive, and lower bounds are
             * inclusive: 45 is UP, 135 falls through to LEFT, 225 is DOWN and 315 is RIGHT.
             */
            fun resolve(angle: Double): SwipeDirection {
                return when {
                    inRange(angle, 45f, 135f) -> UP
                    inRange(angle, 0f, 45f) || inRange(angle, 315f, 360f) -> RIGHT
                    inRange(angle, 225f, 315f) -> DOWN
                    else -> LEFT
                }
            }

        }

    }

    class TouchTracker {

        val enabledDirections: HashSet<SwipeDirection> = HashSet<SwipeDirection>().apply {
            addAll(SwipeDirection.values())
        }

        fun isAllowed(event: MotionEvent): Boolean =
            when {
                event.action == MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    true
                }
                event.action == MotionEvent.ACTION_CANCEL
                        || event.action == MotionEvent.ACTION_UP -> {
                    startX = 0f
                    startY = 0f
                    true
                }
                // Direction is measured from the down point, not from the previous move. A move
                // with no displacement gives angle 0, which resolves to RIGHT.
                event.action == MotionEvent.ACTION_MOVE -> {
                    val direction = directionOf(
                        x1 = startX,
                        y1 = startY,
                        x2 = event.x,
                        y2 = event.y
                    )
                    direction in enabledDirections
                }
                else -> {
                    true
                }
            }

        private var startX = 0f
        private var startY = 0f

    }

    companion object {

        private fun calculateAngle(x1: Float, y1: Float, x2: Float, y2: Float): Double {
            // y1 - y2 flips screen y so that up is positive, and the sum equals the atan2 result
            // in degrees plus 360. For example, a move straight left gives 180 + 180 + 180 = 540,
            // and % 360 yields 180.
            val angle = (atan2(y1.toDouble() - y2, x2.toDouble() - x1) + Math.PI) * 180.0 / Math.PI + 180.0
            return angle % 360
        }

        private fun directionOf(x1: Float, y1: Float, x2: Float, y2: Float): SwipeDirection {
            val angle = calculateAngle(x1, y1, x2, y2)
            return SwipeDirection.resolve(angle)
        }

        private fun inRange(angle: Double, init: Float, end: Float): Boolean =
            angle >= init && angle < end

    }

    private val touchTracker: TouchTracker = TouchTracker()

    fun setSwipeDirections(enable: Boolean, vararg directions: SwipeDirection) {
        if (enable) {
            touchTracker.enabledDirections.addAll(directions)
        } else {
            touchTracker.enabledDirections.removeAll(directions)
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        if (touchTracker.isAllowed(event)) super.onInterceptTouchEvent(event) else false

    override fun onTouchEvent(event: MotionEvent): Boolean =
        if (touchTracker.isAllowed(event)) super.onTouchEvent(event) else false

}
