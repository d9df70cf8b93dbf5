/*
 * Builds and launches intents that open this app's permission page on MIUI. The intent is chosen
 * by the MIUI major version, which is read once from a system property. getPermissionIntent only
 * returns the intent. openPermissionSettings adds FLAG_ACTIVITY_NEW_TASK and starts the intent
 * only when RomUtils finds an activity to handle it. A version below 5, or one that can't be read
 * (-1), gives a null intent or no action, and the builders for versions 6 and 7 produce the same
 * intent.
 */
package app.miuipermission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import app.di4.NetworkInterceptors.DebugLogger

object MiuiPermissionIntents {

    /**
     * Parsed on first access and then cached for the life of the object; it is -1 when the
     * property is missing or not numeric.
     */
    private val miuiVersion by lazy {
        parseMiuiVersion()
    }

    /**
     * Returns null for any version below 5, including -1; for example, a version name of "V10"
     * parses to 10 and takes the branch for version 8 and above.
     */
    fun getPermissionIntent(context: Context): Intent? {
        return when {
            miuiVersion == 5 -> {
                settingsAppDetailsIntent(context)
            }
            miuiVersion == 6 -> {
                appPermissionsEditorIntent(context)
            }
            miuiVersion == 7 -> {
                appPermissionsEditorIntentAlt(context)
            }
            miuiVersion >= 8 -> {
                permissionsEditorIntent(context)
            }
            else -> null
        }
    }

    /**
     * Uses the same version mapping as getPermissionIntent, but does nothing below version 5 and
     * logs instead of failing when no activity resolves.
     */
    fun openPermissionSettings(context: Context) {
        when {
            miuiVersion == 5 -> {
                launchAppSettings(context)
            }

            miuiVersion == 6 -> {
                launchAppPermissionsEditor(context)
            }
            miuiVersion == 7 -> {
                launchAppPermissionsEditorAlt(context)
            }
            miuiVersion >= 8 -> {
                launchPermissionsEditor(context)
            }
        }
    }

    /**
     * Opens the standard system settings page for this app, which is addressed by a package: URI
     * built from the context's package name.
     */
    private fun settingsAppDetailsIntent(context: Context): Intent {
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
        }
    }

    private fun appPermissionsEditorIntent(context: Context): Intent {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        // Targets the security center's per-app editor explicitly by component and passes this
        // app's package name in the extra_pkgname extra.
        intent.setClassName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
        intent.putExtra("extra_pkgname", context.packageName)
        return intent
    }

    private fun appPermissionsEditorIntentAlt(context: Context): Intent {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.setClassName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
        intent.putExtra("extra_pkgname", context.packageName)
        return intent
    }

    private fun permissionsEditorIntent(context: Context): Intent {
        // Declared as var because it may be replaced by the fallback below.
        var intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.setClassName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity")
        intent.putExtra("extra_pkgname", context.packageName)

        // If the PermissionsEditorActivity component doesn't resolve, the code falls back to the
        // same action restricted only to the security center package, so the system picks the
        // matching activity there.
        if (!RomUtils.isIntentAvailable(intent, context)) {
            intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            intent.setPackage("com.miui.securitycenter")
            intent.putExtra("extra_pkgname", context.packageName)
        }
        return intent
    }

    // Version name looks like "V12"; falls back to stripping every "V" before giving up with -1
    private fun parseMiuiVersion(): Int {
        val miuiVersionName = RomUtils.getSystemProperty("ro.miui.ui.version.name")
        if (miuiVersionName != null) {
            return miuiVersionName.let {
                try {
                    // Drops the leading character, so "V12" gives 12.
                    it.substring(1).toInt()
                } catch (e: Exception) {
                    DebugLogger.logDebug("MiuiPermissions", Log.getStackTraceString(e))
                    try {
                        // Second attempt, made after any exception from the first, which strips
                        // every V; if this also throws, both stack traces are logged and -1 is
                        // returned.
                        it.replace("V".toRegex(), "").toInt()
                    } catch (e1: Exception) {
                        DebugLogger.logDebug(
                            "MiuiPermissions",
                            "get miui version code error, version : $miuiVersionName"
                        )
                        DebugLogger.logDebug("MiuiPermissions", Log.getStackTraceString(e1))
                        -1
                    }
                }
            }
        }

        // Reached when the property could not be read at all.
        return -1
    }

    private fun launchAppPermissionsEditor(context: Context) {
        val intent = appPermissionsEditorIntent(context)
        // NEW_TASK lets startActivity work from a non-activity context such as the application
        // context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Checking resolution first keeps startActivity from failing when the security center has
        // no matching activity.
        if (RomUtils.isIntentAvailable(intent, context)) {
            context.startActivity(intent)
        } else {
            DebugLogger.logDebug("MiuiPermissions", "Intent is not available!")
        }
    }

    private fun launchAppSettings(context: Context) {
        val intent = settingsAppDetailsIntent(context)
        // Same launch pattern as the other launchers: add NEW_TASK, start only if the intent
        // resolves, otherwise log.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (RomUtils.isIntentAvailable(intent, context)) {
            context.startActivity(intent)
        } else {
            DebugLogger.logDebug("MiuiPermissions", "intent is not available!")
        }
    }

    private fun launchAppPermissionsEditorAlt(context: Context) {
        val intent = appPermissionsEditorIntentAlt(context)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (RomUtils.isIntentAvailable(intent, context)) {
            context.startActivity(intent)
        } else {
            DebugLogger.logDebug("MiuiPermissions", "Intent is not available!")
        }
    }

    private fun launchPermissionsEditor(context: Context) {
        // permissionsEditorIntent already tries its fallback, so this check fails only when
        // neither form resolves.
        val intent = permissionsEditorIntent(context)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (RomUtils.isIntentAvailable(intent, context)) {
            context.startActivity(intent)
        } else {
            DebugLogger.logDebug("MiuiPermissions", "Intent is not available!")
        }
    }
}
