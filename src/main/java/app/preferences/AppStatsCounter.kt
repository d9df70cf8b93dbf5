/*
 * Keeps the app's launch and rate-us counters in SharedPreferences and resets them whenever the
 * app's major.minor version code rises. Building an instance has side effects: it adds one launch,
 * then runs the upgrade check. On a higher version, that check stores the version, stamps the
 * upgrade time from AppComponent's clock and zeroes the Later counters. The version code is parsed
 * from the package's versionName, not taken from the platform's numeric version code. Every getter
 * returns 0 when its key was never written.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import ai.sync.calls.di.AppComponent
import app.log.DebugLog
import app.navigation.ScreenKey

class AppStatsCounter(private val prefs: SharedPreferences, private val context: Context) {

    /**
     * Runs on every construction, so each new instance counts as one launch. The increment happens
     * before the upgrade check, which may overwrite it with 1.
     */
    init {
        DebugLog.log(ScreenKey.NAVIGATION, { "AppStatsCounter init numOfAppLaunches ${getNumOfAppLaunches()}" })
        setNumOfAppLaunches(getNumOfAppLaunches() + 1)

        checkAppWasUpgraded()
    }

    private fun checkAppWasUpgraded() {
        val appVersionMajor = getAppVersionCode()
        DebugLog.log(ScreenKey.NAVIGATION, { "checkAppWasUpgraded appVersionMajor $appVersionMajor" })
        DebugLog.log(ScreenKey.NAVIGATION, { "lastRatedAppVersion ${getLastRatedAppVersion()}" })
        DebugLog.log(ScreenKey.NAVIGATION, { "lastAppVersionMajorResetStats ${getLastAppMajorResetStats()}" })

        // The reset fires only when the parsed code is above the stored one. A code of 0 from a
        // parse failure never exceeds the default 0, so it never triggers a reset.
        if (appVersionMajor > getLastAppMajorResetStats()) {
            setLastAppMajorResetStats(appVersionMajor)
            setLastAppMajorUpgradeTime(AppComponent.getInstance().currentTimeMillis())
            // Set to 1 rather than 0 because the current launch, already counted in init, belongs
            // to the new version.
            setNumOfAppLaunches(1)
            setRateUsLaterLastTimePressedAt(0)
            setNumOfTimesRateUsLaterPressed(0)
        }
    }

    fun markVersionRated() {
        setLastRatedAppVersion(getAppVersionCode())
    }

    /**
     * Combines the first two dot-separated parts of versionName as major*100 + minor, e.g.
     * "3.12.4" gives 312. A null name, a single part or a non-numeric part is logged and yields 0.
     */
    fun getAppVersionCode(): Int {
        val packageManager: PackageManager = context.getPackageManager()
        val packageInfo: PackageInfo =
            packageManager.getPackageInfo(context.getPackageName(), 0)
        val versionName = packageInfo.versionName
        var appVersion = 0

        try {
            val versionList = versionName!!.split(".")
            appVersion = versionList[0].trim().toInt() * 100 + versionList[1].trim().toInt()
        } catch (ex: Exception) {
            DebugLog.logError(ScreenKey.NAVIGATION, { "parse app version number error $versionName" }, ex)
        }

        return appVersion
    }

    fun getLastAppMajorUpgradeTime() =
        prefs.getLong("last_app_major_upgrade_time", 0)

    fun getLastAppMajorResetStats() =
        prefs.getInt("last_app_major_reset_stats", 0)

    fun getLastRatedAppVersion() =
        prefs.getInt("last_rated_app_version", 0)

    fun getNumOfAppLaunches() =
        prefs.getInt("num_of_app_launches", 0)

    fun getNumOfTimesRateUsLaterPressed() =
        prefs.getInt("num_of_times_rate_us_later_pressed", 0)


    fun getRateUsLaterLastTimePressedAt() =
        prefs.getLong("rate_us_later_last_time_pressed_at", 0L)

    /**
     * Bumps the press count and stamps the wall-clock time. RateUsChecker reads both to decide
     * whether to show the prompt again.
     */
    fun recordRateUsLaterPressed() {
        setNumOfTimesRateUsLaterPressed(getNumOfTimesRateUsLaterPressed() + 1)
        setRateUsLaterLastTimePressedAt(System.currentTimeMillis())
    }

    /**
     * Setters use apply(), so the disk write is queued, while reads through the same
     * SharedPreferences see the new value at once.
     */
    fun setLastAppMajorUpgradeTime(time: Long) =
        prefs.edit().putLong("last_app_major_upgrade_time", time).apply()


    fun setLastAppMajorResetStats(version: Int) =
        prefs.edit().putInt("last_app_major_reset_stats", version).apply()

    fun setLastRatedAppVersion(appVersion: Int) =
        prefs.edit().putInt("last_rated_app_version", appVersion).apply()

    fun setNumOfAppLaunches(numOfTimes: Int) =
        prefs.edit().putInt("num_of_app_launches", numOfTimes).apply()

    fun setNumOfTimesRateUsLaterPressed(times: Int) =
        prefs.edit().putInt("num_of_times_rate_us_later_pressed", times).apply()

    fun setRateUsLaterLastTimePressedAt(timestamp: Long) =
        prefs.edit().putLong("rate_us_later_last_time_pressed_at", timestamp).apply()


    companion object
}
