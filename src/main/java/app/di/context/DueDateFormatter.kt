package app.di.context

import ai.sync.call.R
import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Writes a task's due date or reminder for the lists and the task editor. Yesterday, today and
 * tomorrow are named; other days show weekday, month and day, with the year when it is not this
 * one. forceFull adds the time of day (reminders); fullDateFormatEnabled spells weekday and month
 * out in full.
 */
class DueDateFormatter(private val context: Context) {

    fun format(calendar: Calendar, forceFull: Boolean, fullDateFormatEnabled: Boolean = false): String {
        val today = Calendar.getInstance()
        val days = dayNumber(calendar) - dayNumber(today)
        val day = when (days) {
            -1L -> context.getString(R.string.yesterday)
            0L -> context.getString(R.string.today)
            1L -> context.getString(R.string.tomorrow)
            else -> {
                val pattern = if (fullDateFormatEnabled) "EEEE, MMMM d" else "EEE, MMM d"
                val withYear = if (calendar.get(Calendar.YEAR) != today.get(Calendar.YEAR)) "$pattern, yyyy" else pattern
                SimpleDateFormat(withYear, Locale.getDefault()).format(calendar.time)
            }
        }
        return if (forceFull) day + ", " + DateFormat.getTimeFormat(context).format(calendar.time) else day
    }

    // Days since the epoch in the calendar's own time zone, so that midnight starts a new day.
    private fun dayNumber(calendar: Calendar): Long =
        (calendar.timeInMillis + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 86_400_000L
}
