/*
 * Holds a date as month, day and year numbers that can be turned back into a Calendar, ordered by
 * year first, then month, then day.
 */
package app.datesnapshot

import androidx.annotation.CheckResult
import com.afollestad.date.dayOfMonth
import com.afollestad.date.month
import com.afollestad.date.year
import java.util.Calendar
import java.util.Locale

data class DateSnapshot(
    val month: Int,
    val day: Int,
    val year: Int
) {

    @CheckResult
    fun toCalendar(): Calendar {
        // Copied to locals because inside apply the names resolve to the Calendar's own properties
        val newMonth = month
        val newDay = day
        val newYear = year
        return Calendar.getInstance(Locale.getDefault()).apply {
            year = newYear
            month = newMonth
            dayOfMonth = newDay
        }
    }

    /**
     * Returns 0 only when all three fields match; e.g. year 5 month 9 against year 6 month 1 gives
     * -1 because year is checked before month.
     */
    operator fun compareTo(other: DateSnapshot): Int =
        when {
            month == other.month && year == other.year && day == other.day -> 0
            year < other.year -> -1
            year == other.year && month < other.month -> -1
            year == other.year && month == other.month && day < other.day -> -1
            else -> 1
        }
}
