/*
 * Colours an activity's status bar with a colour resource, resolved against the activity through
 * ContextCompat.
 */
package viewutil

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ViewUtils {

    fun setStatusBarColor(activity: Activity, @ColorRes colorResId: Int) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorResId)
    }
}
