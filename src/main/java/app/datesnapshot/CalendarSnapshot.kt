package app.datesnapshot

import androidx.annotation.CheckResult
import calendarext.dayOfMonth
import calendarext.month
import calendarext.year
import java.util.Calendar

/**
 * Captures only year, month and day of this calendar.
 */
@CheckResult
fun Calendar.snapshot() = DateSnapshot(
    month = month,
    day = dayOfMonth,
    year = year
)
