package sections

import android.content.Context
import android.os.Build
import android.provider.Settings

object OverlayPermission {

    /**
     * Whether the app may add views over other apps (SYSTEM_ALERT_WINDOW), which a floating menu needs.
     */
    fun check(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
}
