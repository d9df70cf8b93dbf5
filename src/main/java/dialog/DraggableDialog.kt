/*
 * Shows a dialog as an overlay window holding a three-page pager, with the subclass's view as the
 * middle page. Swiping to either side page dismisses it. onCreate builds the pager, checks whether
 * any display is on, and then lets configureParams set the window type, flags and starting y from
 * the ScreenPositionStore. Only after that does it attach the touch listener, which reads params.
 * Vertical drags move the window within the screen insets. On release, the new y is stored under
 * the on or off key that the display check chose. Horizontal movement fades the content as it
 * leaves the middle page.
 */
package dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StyleRes
import androidx.viewpager.widget.ViewPager
import app.prefs.ScreenPositionStore
import app.resourceids.DialogResources
import kotlin.math.max
import kotlin.math.min
import app.util.ScreenUtils as AboutComponentImpl

abstract class DraggableDialog(context: Context, @StyleRes themeResId: Int) : Dialog(context, themeResId) {

    private lateinit var params: WindowManager.LayoutParams
    /**
     * True when some display was on at creation. It selects the stored position key and the
     * default gravity.
     */
    private var centered = false
    protected var callback: ScreenPositionStore? = null
    protected lateinit var customView: View

    protected abstract fun createView(): () -> View

    /**
     * Any display in STATE_ON counts. With no displays at all, the result is false.
     */
    private fun hasActiveDisplay(): Boolean = (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
        .let { dm -> dm.displays.any { it.state == Display.STATE_ON } }

    private inner class PageListener(private val pager: ViewPager) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // The offset runs from 0 to 1 as the pager moves from position toward position+1. At
            // position 1, alpha falls as the content slides away. At position 0, alpha rises as
            // page 1 returns; for example, offset 0.8 gives 0.8, and offset 0.3 gives the 0.5
            // floor.
            if (position == 1) {
                (pager.adapter as ContentPagerAdapter).contentView.alpha =
                    max(1 - positionOffset, 0.5f)
            } else {
                (pager.adapter as ContentPagerAdapter).contentView.alpha =
                    max(positionOffset, 0.5f)
            }
        }

        override fun onPageSelected(position: Int) {
            // Settling on either empty page closes the dialog.
            if (position != 1) {
                this@DraggableDialog.dismiss()
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    private fun attachPageListener(pager: ViewPager) {
        pager.addOnPageChangeListener(PageListener(pager))
    }

    // Vertical drags move the window; horizontal drags are left to the pager.
    @SuppressLint("ClickableViewAccessibility")
    private fun attachDragListener(dragView: View) {
        dragView.setOnTouchListener(object : View.OnTouchListener {
            private val STATE_IDLE = 0
            private val STATE_HORIZONTAL = 1
            private val STATE_VERTICAL = 2
            private val touchSlop = 30
            private val tapSlop = 30

            // Stays IDLE until movement passes touchSlop on one axis. After that it holds
            // HORIZONTAL or VERTICAL until ACTION_UP resets it.
            private var state = STATE_IDLE
            private var startY = 0
            private var startX = 0
            private var downRawY = 0f
            private var downRawX = 0f
            private var lastRawY = 0f
            // minY and maxY are read once, when the listener is created. They bound the on-screen
            // top and bottom of dragView.
            private val minY = AboutComponentImpl.topInset(context)
            private val maxY = AboutComponentImpl.screenSize(context).y - AboutComponentImpl.bottomInset(context)

            private fun onDown(event: MotionEvent): Boolean {
                startY = params.y
                downRawY = event.rawY
                startX = params.x
                downRawX = event.rawX
                // Returning false lets the pager see the down event as well.
                return false
            }

            private fun onMove(event: MotionEvent): Boolean {
                return when (state) {
                    STATE_HORIZONTAL -> false
                    STATE_VERTICAL -> {
                        val location = IntArray(2)
                        dragView.getLocationOnScreen(location)
                        // The step is clamped against the view's actual on-screen top, not against
                        // params.y.
                        val actualY = location[1]

                        val delta = (event.rawY - lastRawY)
                        val change: Float
                        if (delta < 0) {
                            // Example: with minY 24, actualY 30 and delta -10, max(24, 20) - 30
                            // gives -6, so the window rises only 6px. At the edge the change is 0
                            // and nothing is written.
                            change = max(
                                minY.toFloat(),
                                actualY + delta
                            ) - actualY
                            if (change == 0f) {
                                return true
                            }
                            params.y += change.toInt()
                        } else {
                            // Subtracting the height keeps the view's bottom edge at or above
                            // maxY.
                            change = min(
                                maxY.toFloat() - dragView.height,
                                actualY + delta
                            ) - actualY
                            if (change == 0f) {
                                return true
                            }
                            params.y += change.toInt()
                        }
                        // Reassigning attributes is what applies the new y to the window.
                        window!!.attributes = params
                        lastRawY = event.rawY
                        true
                    }
                    else -> {
                        val x = Math.abs((event.rawX - downRawX).toInt())
                        val y = Math.abs((event.rawY - downRawY).toInt())
                        // Example with slop 30: dx 50 and dy 10 give 50 > 40, which is horizontal.
                        // dx 20 and dy 40 match neither test, so the state stays idle but the
                        // event is still consumed.
                        if (x > y + touchSlop) {
                            state = STATE_HORIZONTAL
                            return false
                        } else if (y > x + touchSlop) {
                            state = STATE_VERTICAL
                        }
                        // Updating lastRawY while idle makes the first vertical step measure from
                        // the last idle sample rather than from the down point.
                        lastRawY = event.rawY
                        return true
                    }
                }
            }

            private fun onUp(view: View): Boolean {
                // If the window ended within tapSlop of its start y, the touch counts as no drag.
                // A click fires only if no direction was ever chosen, and nothing is saved.
                if (startY < params.y + tapSlop && startY > params.y - tapSlop) {
                    if (state == STATE_IDLE) {
                        view.performClick()
                    }
                    state = STATE_IDLE
                    return false
                }

                state = STATE_IDLE
                if (centered) {
                    // These are the keys that configureParams reads back.
                    callback?.positionScreenOn = params.y
                } else {
                    callback?.positionScreenOff = params.y
                }
                return true
            }

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return when (event.action) {
                    MotionEvent.ACTION_DOWN -> onDown(event)
                    MotionEvent.ACTION_UP -> onUp(v)
                    MotionEvent.ACTION_MOVE -> onMove(event)
                    else -> false
                }
            }
        })
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Mutates and returns the given params. On O and above, the three flags are added to the
     * existing ones; below O, they replace the existing flags.
     */
    open fun configureParams(params: WindowManager.LayoutParams): WindowManager.LayoutParams {
        params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        } else {
            params.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.format = PixelFormat.TRANSPARENT

        val point = if (centered) {
            callback?.positionScreenOn ?: -1
        } else {
            callback?.positionScreenOff ?: -1
        }

        // -1 means no stored position, and then only the gravity is set. When a stored y exists,
        // the gravity is left as it was and y is applied relative to it.
        if (point != -1) {
            params.y = point
        } else {
            if (centered) {
                params.gravity = Gravity.CENTER
            } else {
                params.gravity = Gravity.TOP
            }
        }

        return params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside touches do not cancel the dialog; it closes through the pager instead.
        setCancelable(false)

        val pager = LayoutInflater.from(context).inflate(DialogResources.layoutPager, null) as ViewPager
        customView = createView().invoke()
        pager.adapter = ContentPagerAdapter(context, customView)
        // Starting on page 1 puts the content between the two empty pages.
        pager.currentItem = 1
        setContentView(pager)

        attachPageListener(pager)

        // centered must be set before configureParams reads it.
        centered = hasActiveDisplay()
        // params must exist before the drag listener runs onDown.
        params = configureParams(window!!.attributes)
        attachDragListener(pager)
    }
}
