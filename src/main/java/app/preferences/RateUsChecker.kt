/*
 * Decides whether the rate-us prompt may be shown, using AppStatsCounter's stored counters and
 * version code.
 */
package app.preferences

import ai.sync.calls.di.AppComponent
import java.util.concurrent.TimeUnit

class RateUsChecker(
    private val appStatsCounter: AppStatsCounter
) {

    fun shouldShowRateUs(): Boolean {
        if (appStatsCounter.getLastRatedAppVersion() == appStatsCounter.getAppVersionCode()) {
            return false
        }

        // The prompt shows when, more than a minute after an upgrade, the app has launched again
        // and Later was never pressed. It also shows more than a minute after exactly one Later
        // press. A second Later press blocks it until the next reset.
        val shouldShowRateUs = ((AppComponent.getInstance().currentTimeMillis() - appStatsCounter.getLastAppMajorUpgradeTime() > TimeUnit.MINUTES.toMillis(1)) &&
                appStatsCounter.getNumOfAppLaunches() > 1 && appStatsCounter.getNumOfTimesRateUsLaterPressed() == 0)
                ||
                (AppComponent.getInstance().currentTimeMillis() - appStatsCounter.getRateUsLaterLastTimePressedAt() > TimeUnit.MINUTES.toMillis(1)
                        && appStatsCounter.getNumOfTimesRateUsLaterPressed() == 1)

        return shouldShowRateUs
    }

}
