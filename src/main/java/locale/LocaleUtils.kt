/*
 * Helpers that read the locale of a configuration, a context or the system, and parse codes such
 * as "pt-BR" into a Locale. For activities where isSyncCallPackage holds, they also reapply the
 * manifest title and align night mode with the system. Reads use the locales list on API 24+ and
 * the deprecated single locale field below that.
 */
package locale

import app.util2.isSyncCallPackage
import viewutil.isDarkMode
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast
import java.util.Locale

/**
 * First locale of this configuration.
 */
fun Configuration.currentLocale(): Locale {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        locales[0]
    } else {
        @Suppress("DEPRECATION")
        locale
    }
}

/**
 * Current locale of this context's resources.
 */
fun Context.locale(): Locale {
    val configuration = resources.configuration
    return configuration.currentLocale()
}

fun Context.contextLocale(): Locale = locale()

@JvmName("contextLocaleOf")
fun contextLocale(context: Context): Locale = context.locale()

/**
 * The system's current locale; null where the system has none.
 */
fun currentLocale(): Locale? = configLocale()

@SuppressLint("NewApi")
fun configLocale(config: Configuration = Resources.getSystem().configuration): Locale? {
    return if (isAtLeastSdk(24))
        config.locales[0]
    else
        @Suppress("DEPRECATION")
        config.locale
}

@ChecksSdkIntAtLeast(parameter = 0)
fun isAtLeastSdk(version: Int): Boolean {
    return android.os.Build.VERSION.SDK_INT >= version
}

fun parseLocale(code: String): Locale {
    return if (code.contains("-")) {
        // Splits at the first hyphen only: "zh-CN" gives Locale("zh", "CN"), and "a-b-c" gives
        // country "b-c". A code without a hyphen becomes a language-only Locale.
        val parts = code.split("-".toRegex(), 2)
        val lang = parts[0]
        val country = parts[1]
        Locale(lang, country)
    } else Locale(code)
}

/** The extension form of [parseLocale]. */
@JvmName("parseLocaleOf")
fun String.parseLocale(): Locale = parseLocale(this)

/** The locale helpers under the name that their Java-style callers reach them by. */
object LocaleUtils {
    fun parseLocale(code: String): Locale = locale.parseLocale(code)
    fun currentLocale(): Locale? = locale.currentLocale()
}

fun applyActivityTitle(activity: Activity) {
    if (!activity.isSyncCallPackage()) {
        return
    }
    try {
        val pm = activity.packageManager
        // Reads the label resource declared for this activity and sets it as the title. A value of
        // 0 means no label was declared, and any exception, such as an unknown component, is
        // ignored.
        val activityInfo: ActivityInfo = pm.getActivityInfo(activity.componentName, PackageManager.GET_META_DATA)
        val labelRes = activityInfo.labelRes
        if (labelRes != 0) {
            activity.setTitle(labelRes)
        }
    } catch (e: Exception) {
    }
}

fun applyDarkModeSetting(activity: Activity) {
    if (!activity.isSyncCallPackage()) {
        return
    }

    try {
        val systemDark = Resources.getSystem().configuration.isDarkMode()
        val appDark = activity.isDarkMode()
        // Only when the activity's night mode differs from the system's is the mismatch logged and
        // the default night mode switched to match the system.
        if (systemDark != appDark) {
            app.contacts.AppLogger.logWarning(
                "DarkMode",
                "applicationContext:" + activity.applicationContext.isDarkMode() +
                        "::activity:" + activity.isDarkMode() +
                        "::system:" + systemDark
            )
            applyNightMode(systemDark)
        }
    } catch (e: Exception) {
    }
}
