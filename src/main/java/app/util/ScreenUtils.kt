/*
 * Works out the screen size in the device's natural orientation and the heights of the system
 * bars. getScreenSize uses getNaturalOrientation to decide whether to swap the current display
 * metrics, and it caches the first result for the life of the process.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.view.Surface
import android.view.WindowManager

object ScreenUtils {

  private var cachedScreenSize: Point? = null

  fun Context.getNaturalOrientation(): Int {
    val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val config = this.resources.configuration
    val rotation = wm.defaultDisplay.rotation
    // A device rotated 0 or 180 degrees that shows landscape, or one rotated 90 or 270 degrees
    // that shows portrait, is naturally landscape; every other case is portrait.
    return if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && config
            .orientation == Configuration.ORIENTATION_LANDSCAPE || (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && config
            .orientation == Configuration.ORIENTATION_PORTRAIT
    ) {
      Configuration.ORIENTATION_LANDSCAPE
    } else {
      Configuration.ORIENTATION_PORTRAIT
    }
  }

  /** [getScreenSize] in the call form that the after-call screen uses. */
  fun screenSize(context: Context): Point = context.getScreenSize()

  /** The status bar's height, above which a dragged window stays. */
  fun topInset(context: Context): Int = context.systemDimen("status_bar_height")

  /** The navigation bar's height, below which a dragged window stays. */
  fun bottomInset(context: Context): Int = context.systemDimen("navigation_bar_height")

  private fun Context.systemDimen(name: String): Int {
    val id = resources.getIdentifier(name, "dimen", "android")
    // An unknown resource name gives an id of 0, so the inset is 0.
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
  }

  fun Context.getScreenSize(): Point {
    val ss = cachedScreenSize
    if (ss != null) {
      return ss
    }

    val orientation = this.getNaturalOrientation()
    val metrics = this.resources.displayMetrics
    // A naturally portrait phone held sideways with metrics of 2400x1080 is swapped to 1080x2400.
    val result = if (this.resources.configuration.orientation == orientation) {
      Point(metrics.widthPixels, metrics.heightPixels)
    } else {
      Point(metrics.heightPixels, metrics.widthPixels)
    }
    cachedScreenSize = result
    return result
  }
}
