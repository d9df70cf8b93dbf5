package testing

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts of [view] and of the views in it, in their order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Lays [list] out on a phone-sized screen until its texts hold [done] (or 30 s have passed), and gives them. */
fun listedTexts(list: View, done: (List<String>) -> Boolean): List<String> {
    idleUntil { list.measure(0, 0); list.layout(0, 0, 1080, 1920); done(texts(list)) }
    return texts(list)
}

/**
 * Taps [root] where the shown text [text] is, as a finger would once it has scrolled the text into view: the touch
 * goes to whichever view takes it there.
 */
fun tapText(root: View, text: String) {
    // A screen may give a row its listener only once its data has come, after the text shows.
    idleUntil { shownTextViews(root).any { it.text.toString() == text && it.takesTaps() } }
    root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
    root.layout(root.left, root.top, root.right, root.bottom)
    val view = shownTextViews(root).first { it.text.toString() == text }
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    val at = IntArray(2).also(view::getLocationInWindow)
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        MotionEvent.obtain(time, time, action, x, y, 0).also { root.dispatchTouchEvent(it) }.recycle()
    }
}

private fun View.takesTaps(): Boolean = hasOnClickListeners() || (parent as? View)?.takesTaps() == true

private fun shownTextViews(view: View): List<TextView> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view)
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTextViews(view.getChildAt(it)) }
    else -> emptyList()
}
