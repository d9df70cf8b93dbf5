/*
 * Styles toolbars and the status bar from color resources. The setup functions resolve an activity
 * and call applyToolbarStyle, which colors the status bar, converts elevation from dp to pixels,
 * sets background and title colors and tints the overflow icon. Colors are resource ids resolved
 * through the toolbar's own context.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import app.resourceids.ColorResources
import viewutil.ViewUtils

fun Context.getColorCompat(colorResId: Int): Int {
    return ContextCompat.getColor(this, colorResId)
}

fun Toolbar.setupToolbar(activity: Activity, elevation: Int? = 4) {
    applyToolbarStyle(activity, this, elevation = elevation)
}

/**
 * requireActivity throws IllegalStateException if the fragment is not attached.
 */
fun Toolbar.setupToolbarForFragment(fragment: Fragment, elevation: Int? = 4) {
    val activity = fragment.requireActivity()
    applyToolbarStyle(activity, this, elevation = elevation)
}

fun Toolbar.tintOverflowIcon(@ColorRes colorResId: Int) {
    try {
        // A toolbar without an overflow icon is left unchanged; wrap and mutate keep the tint off
        // drawables shared with other views, and any failure is ignored.
        val overflowIcon = overflowIcon ?: return
        val wrappedIcon = DrawableCompat.wrap(overflowIcon)
        DrawableCompat.setTint(wrappedIcon.mutate(), ContextCompat.getColor(context, colorResId))
        setOverflowIcon(wrappedIcon)
    } catch (_: Exception) {
    }
}

fun Activity.setStatusBarColor(@ColorRes colorResId: Int = ColorResources.toolbarBackground) {
    ViewUtils.setStatusBarColor(this, colorResId)
}

fun applyToolbarStyle(
    activity: Activity,
    toolbar: Toolbar,
    elevation: Int? = 4,
    @ColorRes backgroundColorResId: Int = ColorResources.toolbarBackground,
    @ColorRes titleTextColorResId: Int = ColorResources.toolbarForeground,
    @ColorRes overflowBtnResId: Int = ColorResources.toolbarForeground
) {
    activity.setStatusBarColor(backgroundColorResId)
    // Null keeps the toolbar's current elevation; otherwise dp converts, so 4 dp at density 2.0
    // gives 8 px.
    if (elevation != null) {
        toolbar.elevation = toolbar.context.dpToPx(elevation).toFloat()
    }
    toolbar.setBackgroundColor(toolbar.context.getColorCompat(backgroundColorResId))
    toolbar.setTitleTextColor(toolbar.context.getColorCompat(titleTextColorResId))
    toolbar.tintOverflowIcon(overflowBtnResId)
}

fun Context.dpToPx(dp: Int): Int {
    val displayMetrics = resources.displayMetrics
    // toInt truncates: 3 dp at density 1.5 is 4.5, which is returned as 4.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics).toInt()
}
