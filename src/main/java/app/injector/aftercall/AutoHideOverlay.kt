/*
 * Fades an overlay in on show and starts a three-second timer. When the timer finishes, a
 * debounced click listener that runs the callback is attached. hide fades the view out over 250 ms
 * and cancels the timer, so the listener is set only if the full three seconds pass.
 */
package app.injector.aftercall

import android.os.CountDownTimer
import android.view.View
import viewutil.setDebouncedClickListener

class AutoHideOverlay(
    private val overlayView: View,
    overlayCallback: () -> Unit,
) {
    fun hide() {
        overlayView.animate()?.setDuration(250)?.alpha(0.0f)?.start()
        hideTimer.cancel()
    }
    fun show() {
        overlayView.alpha = 0f
        overlayView.animate().alpha(1.0f).start()
        hideTimer.start()
    }
    private val hideTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            overlayView.setDebouncedClickListener {
                overlayCallback()
            }
        }
    }
}
