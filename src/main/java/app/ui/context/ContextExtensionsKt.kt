/*
 * Small Context extensions for reading theme attributes and device shape; the null-receiver
 * helpers answer false when there is no Context.
 */
package app.ui.context

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import ai.sync.call.R
import androidx.annotation.AttrRes

fun Context.resolveThemeAttributeResourceId(@AttrRes themeAttributeId: Int): Int {
    val typedValue = TypedValue()
    val attributeType: Boolean = theme.resolveAttribute(themeAttributeId, typedValue, true)
    // Resolving with references followed gives the final resource id, and -1 stands for an
    // attribute the theme does not define.
    return if(!attributeType) -1 else typedValue.resourceId
}

fun Context?.isPortrait(): Boolean = this?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT

fun Context?.isTablet(): Boolean {
    if (this == null) return false
    val isTabletValue = resources?.getBoolean(R.bool.isTablet) ?: false
    return isTabletValue
}
