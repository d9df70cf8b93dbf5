package window

import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager

/**
 * Places a view in its own window over other apps, and moves, resizes and removes it.
 */
class WindowManagerWrapper(private val windowManager: WindowManager) {

    private val added = HashSet<View>()

    /**
     * Adds the view on the first call and updates its window on later ones. x and y are the
     * window's top left corner in pixels; width and height are pixels or LayoutParams constants.
     * Only a focusable window takes key events (the keyboard, the back key).
     */
    fun place(view: View, x: Int, y: Int, width: Int, height: Int, focusable: Boolean) {
        val params = WindowManager.LayoutParams(
            width,
            height,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                @Suppress("DEPRECATION")
                WindowManager.LayoutParams.TYPE_PHONE
            },
            if (focusable) WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL else WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP or Gravity.START
        params.x = x
        params.y = y
        if (added.add(view)) {
            windowManager.addView(view, params)
        } else {
            windowManager.updateViewLayout(view, params)
        }
    }

    fun isAdded(view: View): Boolean = view in added

    fun removeView(view: View) {
        if (added.remove(view)) {
            windowManager.removeView(view)
        }
    }
}
