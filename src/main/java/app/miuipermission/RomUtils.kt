/*
 * Detects the ROM by reading system properties through a getprop process, and on MIUI hands
 * permission requests to MiuiPermissionIntents. Each detection flag is computed lazily on first
 * use and then cached.
 */
package app.miuipermission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import app.di4.NetworkInterceptors.DebugLogger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object RomUtils {

    private val miuiCheck by lazy {
        // True when the MIUI version name property can be read and isn't blank.
        getSystemProperty("ro.miui.ui.version.name").isNullOrBlank().not()
    }

    private val flymeCheck by lazy {
        getSystemProperty("ro.build.display.id")?.let {
            // Matches "flyme" in the display id regardless of letter case.
            !it.isNullOrBlank() && (it.contains("flyme") || it.lowercase().contains("flyme"))
        } ?: false
    }

    private val huaweiCheck by lazy {
        // Case-sensitive, so it matches only an uppercase HUAWEI in the manufacturer name.
        Build.MANUFACTURER.contains("HUAWEI")
    }

    private fun isMiuiRom() = miuiCheck

    fun launchPermissionsIfSupported(context: Context) {
        // Off MIUI this does nothing at all.
        if (isMiuiRom()) MiuiPermissionIntents.openPermissionSettings(context)
    }

    /**
     * Never returns null: off MIUI, or when no MIUI version matches, it returns an empty Intent.
     */
    fun getPermissionIntent(context: Context): Intent {
        val miuiIntent = if (isMiuiRom()) {
            MiuiPermissionIntents.getPermissionIntent(context)
        } else {
            null
        }

        return miuiIntent ?: Intent()
    }


    fun getSystemProperty(propName: String): String? {
        var reader: BufferedReader? = null

        try {
            // Runs the getprop shell command and reads only its first output line; the result is
            // null if the process gives no output or reading throws an IOException.
            val p = Runtime.getRuntime().exec("getprop $propName")
            reader = BufferedReader(InputStreamReader(p.inputStream), 1024)
            val line = reader.readLine()
            // Closed here and again in finally; closing a BufferedReader that is already closed
            // has no effect.
            reader.close()

            return line

        } catch (ex: IOException) {
            DebugLogger.logError("RomUtils", "Unable to read sysprop $propName", ex)
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (ex: IOException) {
                    DebugLogger.logError("RomUtils", "Exception while closing InputStream", ex)
                }

            }
        }

        return null
    }

    /**
     * True only if at least one activity matches with MATCH_DEFAULT_ONLY, meaning it accepts
     * CATEGORY_DEFAULT starts; a null intent gives false.
     */
    fun isIntentAvailable(intent: Intent?, context: Context): Boolean {
        return intent != null &&
                context.packageManager
                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        .size > 0
    }
}
