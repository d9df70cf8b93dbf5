/*
 * Converts dp to pixels by scaling with densityDpi over the 160 dpi baseline; for example, 10dp at
 * 480 dpi is 10 × 3 = 30px. The Int form rounds to the nearest pixel.
 */
package viewutil

import android.content.Context
import kotlin.math.roundToInt

object DpConverter {
    private const val BASELINE_DENSITY = 160

    fun dpToPx(dp: Float, context: Context): Float {
        val densityDpi = context.resources.displayMetrics.densityDpi.toFloat()
        return dp * (densityDpi / BASELINE_DENSITY)
    }

    fun dpToPxRounded(dp: Int, context: Context): Int {
        val densityDpi = context.resources.displayMetrics.densityDpi.toFloat()
        return (dp * (densityDpi / BASELINE_DENSITY)).roundToInt()
    }
}
