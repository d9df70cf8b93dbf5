/*
 * Checks when the rating prompt appears by driving AppStatsCounter through launches and button
 * presses, asking a fresh RateUsChecker after each step. Each launch() builds a new counter on the
 * same preferences, so counts and timestamps carry over from one launch to the next. The setters
 * backdate times instead of waiting for them to pass.
 */
package app.preferences

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RateUsCheckerTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Robolectric starts each test with a fresh application, so these preferences begin empty in
     * every test.
     */
    private val prefs = context.getSharedPreferences("app_stats", Context.MODE_PRIVATE)

    /** One launch of the app: the counter counts it and checks for an upgrade. */
    private fun launch() = AppStatsCounter(prefs, context)

    /**
     * Backdates by whole minutes: minutesAgo(2) is the current time less 120000 ms.
     */
    private fun minutesAgo(minutes: Long) = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutes)

    @Test
    fun asksForARatingFromTheSecondLaunchAMinuteAfterAnUpgrade() {
        val first = launch()
        assertFalse(RateUsChecker(first).shouldShowRateUs())

        first.setLastAppMajorUpgradeTime(minutesAgo(2))
        assertFalse("one launch is not enough", RateUsChecker(first).shouldShowRateUs())

        val second = launch()
        assertTrue(RateUsChecker(second).shouldShowRateUs())

        second.markVersionRated()
        assertFalse("this version is rated", RateUsChecker(launch()).shouldShowRateUs())
    }

    @Test
    fun laterPostponesOnceAndTheSecondLaterEndsTheAsking() {
        // The first launch records the upgrade as two minutes back, and the counter used below is
        // the second launch.
        launch().setLastAppMajorUpgradeTime(minutesAgo(2))
        val counter = launch()

        counter.recordRateUsLaterPressed()
        assertFalse(RateUsChecker(counter).shouldShowRateUs())
        // Right after the press the prompt stays hidden; backdating the press by two minutes is
        // what lets it return.
        counter.setRateUsLaterLastTimePressedAt(minutesAgo(2))
        assertTrue(RateUsChecker(counter).shouldShowRateUs())

        counter.recordRateUsLaterPressed()
        counter.setRateUsLaterLastTimePressedAt(minutesAgo(2))
        assertFalse(RateUsChecker(counter).shouldShowRateUs())
    }

    @Test
    fun anUpgradeStartsTheCountAnew() {
        launch()
        val counter = launch()
        counter.recordRateUsLaterPressed()
        counter.recordRateUsLaterPressed()
        // A reset version one below the current code makes the next launch treat the app as
        // upgraded. Its launch count restarts at 1 and its later presses at 0, so that one launch
        // alone asks for nothing.
        counter.setLastAppMajorResetStats(counter.getAppVersionCode() - 1)

        val upgraded = launch()
        assertTrue(upgraded.getNumOfAppLaunches() == 1 && upgraded.getNumOfTimesRateUsLaterPressed() == 0)
        assertFalse(RateUsChecker(upgraded).shouldShowRateUs())
    }
}
