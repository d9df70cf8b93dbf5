/*
 * Builds the time choices for a popup: later today, tomorrow at 09:00 and next week at 09:00, each
 * titled with a localized label and its formatted time, then a last entry that opens a date and
 * time picker. Every fixed choice starts from the current moment in the default time zone when
 * createOptions runs.
 */
package ui.datepopup

import ai.sync.base.ui.getString
import ai.sync.call.R
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TimeOptions(private val context: Context) {

    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * Adds the short weekday name, because next week's label must show the day as well, for
     * example "Mon 09:00".
     */
    private val dateTimeFormat = SimpleDateFormat("EEE HH:mm", Locale.getDefault())

    fun createOptions(): List<PopupItem> {
        val options = mutableListOf<PopupItem>()

        val laterToday = laterTodayCalendar()
        val laterString = timeFormat.format(laterToday.time)
        options.add(PopupItem(
            getString(context, R.string.later_today) + " ($laterString)",
            PopupItemType.SpecificTime(laterToday.timeInMillis)
        ))

        val tomorrow = tomorrowCalendar()
        val tomorrowString = timeFormat.format(tomorrow.time)
        options.add(PopupItem(
            getString(context, R.string.tomorrow) + " ($tomorrowString)",
            PopupItemType.SpecificTime(tomorrow.timeInMillis)
        ))

        val nextWeek = nextWeekCalendar()
        val nextWeekString = dateTimeFormat.format(nextWeek.time)
        options.add(PopupItem(
            getString(context, R.string.next_week) + " ($nextWeekString)",
            PopupItemType.SpecificTime(nextWeek.timeInMillis)
        ))

        options.add(PopupItem(
            getString(context, R.string.pick_date_time),
            PopupItemType.PickDateTime
        ))

        return options
    }

    private fun nextWeekCalendar(): Calendar {
        return Calendar.getInstance().apply {
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.HOUR_OF_DAY, 9)
            // The hour is set before the date shift, so the week start keeps 09:00; from Wednesday
            // the 10th this lands on Monday the 15th where weeks start on Monday.
            add(Calendar.DAY_OF_MONTH, 7)
            // Set to first day of the next week
            set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
        }
    }

    private fun laterTodayCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        // The time is truncated to the hour before three hours are added, so 14:37 becomes 17:00;
        // at 22:10 the result is 01:00 the next day, and the label shows only "01:00".
        calendar.add(Calendar.HOUR_OF_DAY, 3)
        return calendar
    }

    private fun tomorrowCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 9)
        // Tomorrow is always 09:00, whatever the current hour.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return calendar
    }
}
