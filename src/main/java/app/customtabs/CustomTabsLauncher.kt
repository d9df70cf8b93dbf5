/*
 * Opens a URI in a Custom Tab pinned to the browser package that PackageResolver.resolvePackage
 * returns, or hands the URI to an optional fallback when that lookup yields null.
 */
package app.customtabs

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import app.log.DebugLog
import app.log.LogCategory

class CustomTabsLauncher {

    companion object {
        fun openCustomTab(
            context: Context,
            customTabsIntent: CustomTabsIntent,
            uri: Uri,
            fallback: CustomTabFallback?
        ) {
            val packageName = PackageResolver.resolvePackage(context)
            DebugLog.debug(LogCategory.DEBUG, { "openCustomTab packageName $packageName" })

            if (packageName == null) { // no browser pkg found
                DebugLog.debug(LogCategory.DEBUG, { "openCustomTab packageName null" })
                // With a null fallback nothing is opened and no error is raised.
                fallback?.onFallback(context, uri)
            } else {
                DebugLog.debug(LogCategory.DEBUG, { "openCustomTab launchUrl " })
                // Setting the package on the intent the caller passed in changes that intent, so
                // the package stays set for any later launch made with the same CustomTabsIntent.
                customTabsIntent.intent.setPackage(packageName)
                customTabsIntent.launchUrl(context, uri)
            }
        }
    }

    interface CustomTabFallback {
        fun onFallback(context: Context, uri: Uri)
    }
}
