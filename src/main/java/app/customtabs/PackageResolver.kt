package app.customtabs

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/** Finds the browser that shows custom tabs: the user's default when it can, else any; null if none. */
object PackageResolver {
    fun resolvePackage(context: Context): String? = CustomTabsClient.getPackageName(context, null)
}
