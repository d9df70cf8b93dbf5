/*
 * Reports whether night mode is active by masking uiMode with UI_MODE_NIGHT_MASK, taken either
 * from a Context's current configuration or from a given Configuration.
 */
package viewutil

import android.content.Context
import android.content.res.Configuration

fun Context.isDarkMode(): Boolean {
    val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return currentNightMode == Configuration.UI_MODE_NIGHT_YES
}

fun Configuration.isDarkMode(): Boolean {
    val currentNightMode = uiMode and Configuration.UI_MODE_NIGHT_MASK
    return currentNightMode == Configuration.UI_MODE_NIGHT_YES
}
