package ai.sync.calls.duringcall.floatingview.view.state

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import floating.FloatingView
import kotlin.math.abs

/**
 * The collapsed state of a FloatingView: its tab can be tapped (expands the view), long tapped,
 * dragged, and dropped either on a side of the screen, where it docks, or on the exit zone at the
 * bottom, which asks the view to exit.
 */
class FloatingViewStateCollapsed(private val floatingView: FloatingView) : View.OnTouchListener {

    interface CollapsedListener {
        fun onOpen()
        fun onCloseRequest()
        fun onTap()
        fun onLongTap()
        fun onSendToDock()
        fun onUndock()
        fun onDocked(left: Boolean)
    }

    private var listener: CollapsedListener? = null

    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L
    private var startX = 0
    private var startY = 0
    private var dragging = false

    fun setListener(listener: CollapsedListener?) {
        this.listener = listener
    }

    /**
     * Called by the view when it leaves this state for the expanded one.
     */
    fun onOpen() {
        listener?.onOpen()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                downTime = event.eventTime
                startX = floatingView.collapsedX
                startY = floatingView.collapsedY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                val slop = ViewConfiguration.get(view.context).scaledTouchSlop
                if (!dragging && (abs(dx) > slop || abs(dy) > slop)) {
                    dragging = true
                    listener?.onUndock()
                }
                if (dragging) {
                    floatingView.moveCollapsedTo(startX + dx.toInt(), startY + dy.toInt())
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    onDropped(event.rawX, event.rawY)
                } else if (event.eventTime - downTime >= ViewConfiguration.getLongPressTimeout()) {
                    listener?.onLongTap()
                } else {
                    listener?.onTap()
                    floatingView.expand()
                }
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) onDropped(event.rawX, event.rawY)
                dragging = false
            }
        }
        return true
    }

    /**
     * Dropped in the bottom eighth of the screen the tab asks to exit; anywhere else it docks on
     * the nearer side.
     */
    private fun onDropped(rawX: Float, rawY: Float) {
        val metrics = floatingView.resources.displayMetrics
        if (rawY > metrics.heightPixels * 7 / 8f) {
            listener?.onCloseRequest()
            floatingView.requestExit()
        } else {
            listener?.onSendToDock()
            val left = rawX < metrics.widthPixels / 2f
            floatingView.dock(left, rawY / metrics.heightPixels)
            listener?.onDocked(left)
        }
    }
}
