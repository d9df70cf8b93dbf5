/*
 * Debounces fade-in and fade-out of a FastScroller. Each scheduleVisibility call removes the
 * previous pending Runnable and posts a new one after a delay (300 ms by default), so only the
 * most recently requested state is applied. cancel goes through the removeAllCallbacks extension
 * on the same Handler.
 */
package app.contacts.fastscroll

import ai.sync.calls.common.fastscroll.FastScroller
import android.os.Handler
import android.os.Looper
import app.account2.removeAllCallbacks
import app.animation.fadeIn
import app.animation.fadeOut

class FastScrollVisibilityHelper(
    private val fastScroller: FastScroller
) {
    private var pendingRunnable: Runnable? = null
    /**
     * Bound to the main Looper, so fades run on the UI thread whichever thread schedules them.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        private const val FADE_OUT_DELAY = 300L
    }

    fun cancel() {
        handler.removeAllCallbacks()
    }

    /**
     * Schedule visibility change, replacing any pending one
     */
    fun scheduleVisibility(visible: Boolean, delay: Long = FADE_OUT_DELAY) {
        // Cancel any previously scheduled visibility change
        pendingRunnable?.let { handler.removeCallbacks(it) }

        pendingRunnable = Runnable {
            applyVisibility(visible)
        }

        handler.postDelayed(pendingRunnable!!, delay)
    }

    private fun applyVisibility(visible: Boolean) {
        if (visible) {
            fastScroller.fadeIn()
        } else {
            fastScroller.fadeOut()
        }
    }
}
