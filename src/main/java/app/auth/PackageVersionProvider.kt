/*
 * Reads this app's installed version name from PackageManager, trimmed, or "" when it is null.
 */
package app.auth

import android.content.Context

class PackageVersionProvider(private val context: Context) : AppVersionProvider {
    override fun getVersionName(): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName?.trim() ?: ""
    }
}
