/*
 * Builds the date choices for a popup: today, tomorrow and next week, each titled with a localized
 * label and its short weekday name, then a last entry that opens a date and time picker. Each
 * fixed choice carries the epoch milliseconds of a fresh Calendar passed through clearTimeOfDay,
 * so the values follow the current day and default time zone at call time.
 */
package ui.datepopup

import ai.sync.base.ui.getString
import ai.sync.call.R
import android.content.Context
import app.util2.clearTimeOfDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateOptions(private val context: Context) {

    /**
     * Pattern E yields the abbreviated weekday name in the default locale, for example "Mon".
     */
    private val dateFormat = SimpleDateFormat("E", Locale.getDefault())

    fun createOptions(): List<PopupItem> {
        val options = mutableListOf<PopupItem>()

        val today = todayMillis()
        val todayString = dateFormat.format(Date(today))
        options.add(PopupItem(
            getString(context, R.string.today) + " ($todayString)",
            PopupItemType.SpecificTime(today)
        ))

        val tomorrow = tomorrowMillis()
        val tomorrowString = dateFormat.format(Date(tomorrow))
        options.add(PopupItem(
            getString(context, R.string.tomorrow) + " ($tomorrowString)",
            PopupItemType.SpecificTime(tomorrow)
        ))

        val nextWeek = nextWeekMillis()
        // DateFormat.format accepts a Number as epoch milliseconds, so the bare Long formats the
        // same as a wrapped Date.
        val nextWeekString = dateFormat.format(nextWeek)
        options.add(PopupItem(
            getString(context, R.string.next_week) + " ($nextWeekString)",
            PopupItemType.SpecificTime(nextWeek)
        ))

        options.add(PopupItem(
            getString(context, R.string.pick_date_time),
            PopupItemType.PickDateTime
        ))

        return options
    }

    fun todayMillis(): Long {
        val todayCalendar = Calendar.getInstance()
        clearTimeOfDay(todayCalendar)
        return todayCalendar.timeInMillis
    }

    fun tomorrowMillis(): Long {
        val tomorrowCalendar = Calendar.getInstance()
        clearTimeOfDay(tomorrowCalendar)
        tomorrowCalendar.add(Calendar.DAY_OF_MONTH, 1)
        return tomorrowCalendar.timeInMillis
    }

    fun nextWeekMillis(): Long {
        val nextWeek = Calendar.getInstance()
        clearTimeOfDay(nextWeek)
        nextWeek.add(Calendar.DAY_OF_MONTH, 7)

        // Setting DAY_OF_WEEK moves within the week that holds the date seven days ahead, by the
        // locale's first day. For example, from Wednesday the 10th, adding seven days gives
        // Wednesday the 17th, which becomes Monday the 15th where weeks start on Monday and Sunday
        // the 14th where they start on Sunday.
        nextWeek.set(Calendar.DAY_OF_WEEK, nextWeek.firstDayOfWeek)

        return nextWeek.getTimeInMillis()
    }
}
