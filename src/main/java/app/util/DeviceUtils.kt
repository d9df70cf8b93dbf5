/*
 * Holds device queries for connectivity, layout direction and installed packages, plus a full app
 * restart.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.view.View
import androidx.core.text.TextUtilsCompat
import java.util.Locale

object DeviceUtils {

    private const val defaultFlags = 512

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = connectivityManager.activeNetworkInfo
        // A missing active network counts as disconnected, and a connecting one counts as
        // connected.
        return activeNetwork?.isConnectedOrConnecting == true
    }

    @JvmStatic
    fun isRtlLayout(): Boolean {
        // The direction comes from the default locale, not from any view or configuration.
        val layoutDirection =
            TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
        return (layoutDirection == View.LAYOUT_DIRECTION_RTL)
    }

    fun isPackageInstalled(context: Context, targetPackage: String): Boolean {
        val pm: PackageManager = context.packageManager
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return true
    }

    fun restartApp(activity: Activity, restartIntent: Intent) {
        // Closes the task's activities and starts the restart intent, then exits the process so
        // the relaunch begins with fresh in-memory state.
        activity.finishAffinity()
        activity.startActivity(restartIntent)
        Runtime.getRuntime().exit(0)
    }
}
