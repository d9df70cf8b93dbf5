/*
 * Builds two launch counters for the board screens, both using the "app_preference" preferences
 * name but separate keys and limits. Each call returns a new SharedPreferencesLimitCounter, so
 * callers should keep one instance rather than call these per check.
 */
package app.alvivio

import android.content.Context
import app.limit.LimitCounter
import app.limit.SharedPreferencesLimitCounter

class LaunchCounters {

    fun createLaunchCounter(context: Context): LimitCounter {
        return SharedPreferencesLimitCounter(
            context = context,
            prefsKey = "app_preference",
            number = BOARD_LAUNCH_COUNT_LIMIT,
            key = "board_launch_count"
        )
    }

    fun createSecondLaunchCounter(context: Context): LimitCounter {
        return SharedPreferencesLimitCounter(
            context = context,
            prefsKey = "app_preference",
            number = BOARD_SECOND_LAUNCH_COUNT_LIMIT,
            key = "board_second_launch_count"
        )
    }

    companion object {
        /**
         * Passed as `number` to the first counter; the second counter gets 3 under its own key.
         */
        private const val BOARD_LAUNCH_COUNT_LIMIT = 2
        private const val BOARD_SECOND_LAUNCH_COUNT_LIMIT = 3
    }
}
