/*
 * Labels a timestamp relative to now as a time, "tomorrow" plus time, weekday plus time, or month
 * and day plus time, by comparing it with day-start boundaries counted from now's day.
 */
package app.di.services2

import ai.sync.call.R
import android.content.Context
import app.util2.clearTimeOfDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RelativeDateFormatter(private val context: Context) {
    private fun toCalendar(time: Long) = Calendar.getInstance().also { it.timeInMillis = time }

    /**
     * These SimpleDateFormat instances are shared by every call on this object and are not
     * synchronized, so one formatter must not be used from several threads at once.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val dayWeekFormat = SimpleDateFormat("EE, HH:mm", Locale.getDefault())
    private val dateFormat = SimpleDateFormat("MMM dd, HH:mm", Locale.getDefault())

    private fun addDays(now: Long, daysAmount: Int) =
        toCalendar(now).clearTimeOfDay().apply { add(Calendar.DAY_OF_YEAR, daysAmount) }.timeInMillis

    fun formatRelative(time: Long, now: Long = System.currentTimeMillis()): String {

        // Boundaries are now's day after clearTimeOfDay moved by 1, 2 and 7 days; times before the
        // first one, including past times, show only the time.
        val todayStart = addDays(now, 1)
        val tomorrowStart = addDays(now, 2)
        val nextWeekStart = addDays(now, 7)

        return when {
            todayStart > time -> timeFormat.format(time)
            tomorrowStart > time -> "${context.getString(R.string.tomorrow)} ${timeFormat.format(time)}"
            nextWeekStart > time -> dayWeekFormat.format(time)
            else -> dateFormat.format(time)
        }
    }
}
