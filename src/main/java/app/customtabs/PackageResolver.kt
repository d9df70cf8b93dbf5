package app.customtabs

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient

/** Finds the browser that shows custom tabs: the user's default when it can, else any; null if none. */
object PackageResolver {
    fun resolvePackage(context: Context): String? = CustomTabsClient.getPackageName(context,
        context.packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), PackageManager.MATCH_ALL)
            .map { it.activityInfo.packageName })
}
