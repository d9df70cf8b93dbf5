/*
 * Converts a Calendar's month, day of month and year into an immutable DateSnapshot value.
 */
package app.datesnapshot

import androidx.annotation.CheckResult
import com.afollestad.date.dayOfMonth
import com.afollestad.date.month
import com.afollestad.date.year
import java.util.Calendar

@CheckResult
fun Calendar.snapshot() = DateSnapshot(
    month = month,
    day = dayOfMonth,
    year = year
)
