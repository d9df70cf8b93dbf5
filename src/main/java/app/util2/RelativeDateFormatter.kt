/*
 * Turns a past timestamp into a short label: just now, minutes or hours ago, yesterday, days ago,
 * or a month-day date followed by a short time. Labels come from string resources through
 * StringLoader, and day boundaries are taken from the supplied current time.
 */
package app.util2

import android.content.Context
import app.resourceids.StringResources
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class RelativeDateFormatter(private val context: Context) {

    /**
     * The trailing ", " separates the date from the time appended after it.
     */
    private val dateFormat = SimpleDateFormat("MMM dd, ", Locale.getDefault())

    private fun calendarOf(time: Long): Calendar {
        return Calendar.getInstance().apply { timeInMillis = time }
    }

    fun formatRelativeTime(timeMillis: Long, currentTimeMillis: Long = System.currentTimeMillis()): String {
        val localTimeMillis = timeMillis
        val deltaInMillis = currentTimeMillis - localTimeMillis

        fun atStartOfToday() = clearTimeOfDay(calendarOf(currentTimeMillis))
        fun atStartOfYesterday() = clearTimeOfDay(calendarOf(currentTimeMillis)).also { it.add(Calendar.DAY_OF_YEAR, -1) }
        fun atStartOfLastWeek() = clearTimeOfDay(calendarOf(currentTimeMillis)).also { it.add(Calendar.DAY_OF_YEAR, -6) }

        return when {
            deltaInMillis < TimeUnit.MINUTES.toMillis(1) -> ai.sync.base.ui.StringLoader.getString(context, StringResources.justNow)
            deltaInMillis < TimeUnit.HOURS.toMillis(1) -> ai.sync.base.ui.StringLoader.getString(context, StringResources.minutesAgo, deltaInMillis / TimeUnit.MINUTES.toMillis(1))
            // Branches are tested in order; a future time has a negative delta and therefore reads
            // as just now.
            atStartOfToday().timeInMillis < localTimeMillis -> ai.sync.base.ui.StringLoader.getString(context, StringResources.hoursAgo, deltaInMillis / TimeUnit.HOURS.toMillis(1))
            atStartOfYesterday().timeInMillis < localTimeMillis -> ai.sync.base.ui.StringLoader.getString(context, StringResources.yesterday).lowercase(Locale.getDefault())
            atStartOfLastWeek().timeInMillis < localTimeMillis -> {
                // Days are counted back from the start of today. A time 30 hours before today's
                // midnight gives 30 / 24 = 1, plus 1, so "2" days ago.
                val daysAgo = (atStartOfToday().timeInMillis - localTimeMillis) / TimeUnit.DAYS.toMillis(1) + 1
                ai.sync.base.ui.StringLoader.getString(context, StringResources.daysAgo, daysAgo)
            }
            else -> Date(localTimeMillis).let {
                val entryDate = dateFormat.format(it)
                val time = formatTime(it)
                "$entryDate${time}"
            }
        }
    }

    fun formatTime(date: Date): String =
        DateFormat.getTimeInstance(DateFormat.SHORT).format(date)

}
