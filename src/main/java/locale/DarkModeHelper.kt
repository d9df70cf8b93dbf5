/*
 * Turns the app's default night mode on or off. Any throwable is logged, so the result is Unit on
 * success or Log.e's Int otherwise.
 */
package locale

import android.util.Log
import androidx.appcompat.app.AppCompatDelegate

fun applyNightMode(isDarkMode: Boolean): Any {
    val mode = if (isDarkMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
    return try {
        AppCompatDelegate.setDefaultNightMode(mode)
    } catch (e: Throwable) {
        Log.e("Error", "Error", e)
    }
}
