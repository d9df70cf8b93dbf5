/*
 * Turns a day, month and year into a label; a year of 0 means no year is known and gives a short
 * month-and-day label instead of the full one with weekday and year.
 */
package app.di.services2

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateLabelFormatter {
    private fun fullDateFormat(): SimpleDateFormat {
        return SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault())
    }

    private fun shortDateFormat(): SimpleDateFormat {
        return SimpleDateFormat("MMM d", Locale.getDefault())
    }

    fun formatDate(day: Int, month: Int, year: Int): String {
        val calendar = Calendar.getInstance()
        
        if (year == 0) {
            // Month is zero-based as Calendar expects; with no year the current year stays set,
            // which only matters for the unused weekday.
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)
        } else {
            calendar.set(year, month, day)
        }
        
        val format = if (year == 0) shortDateFormat() else fullDateFormat()
        return format.format(calendar.time)
    }
}
