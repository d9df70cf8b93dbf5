/*
 * Draws a bell image with a small red counter pinned to its top-end corner. setCounter updates the
 * counter's text and shows the counter only for a count above zero.
 */
package ai.sync.calls.board.view

import ai.sync.call.R
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * The toolbar's notifications button: a bell with the count of unread notifications over its
 * corner, hidden while there are none.
 */
class NotificationsIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val counterText = TextView(context).apply {
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.RED)
        textSize = 10f
        gravity = Gravity.CENTER
        // Stays hidden until setCounter receives a count above zero.
        visibility = GONE
    }

    init {
        addView(ImageView(context).apply { setImageResource(R.drawable.ic_notification) })
        addView(counterText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    fun setCounter(count: Int) {
        counterText.text = count.toString()
        // The text is set even when the counter is hidden: setCounter(0) hides it, and
        // setCounter(5) shows "5".
        counterText.visibility = if (count > 0) VISIBLE else GONE
    }
}
