/*
 * Puts a touch listener on an edit text that passes every event to a swipe detector. A recognised
 * swipe clears focus and, when shouldIntercept allows it, also hides the cursor and the keyboard
 * and calls actionUp.
 */
package tasktitle

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.widget.EditText
import app.util2.KeyboardUtils

@SuppressLint("ClickableViewAccessibility")
fun EditText.interceptSwipeEvents(
    swipeListener: LetterLimitListener,
    shouldIntercept: () -> Boolean = { true },
    actionUp: () -> Unit = {},
) {
    val gestureDetector = GestureDetector(context, SwipeGestureDetector(swipeListener))

    setOnTouchListener { _, event ->
        val eventConsumed = gestureDetector.onTouchEvent(event)
        if (eventConsumed) {
            // Focus is cleared after every swipe. The keyboard is hidden and actionUp runs only
            // when shouldIntercept returns true.
            if (!shouldIntercept()) {
                clearFocus()
            } else {
                clearFocus()
                isCursorVisible = false
                KeyboardUtils.hideKeyboardForView(this)
                actionUp()
            }
        } else {
            // A touch that is not a swipe shows the cursor and returns false, so the edit text
            // handles it normally.
            isCursorVisible = true
        }
        eventConsumed
    }
}
