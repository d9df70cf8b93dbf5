/*
 * Builds Calendar instances from epoch milliseconds using the default time zone and locale. Also
 * moves a calendar's hour, minute and second to zero, changing that calendar in place.
 */
package app.util2

import java.util.Calendar

internal fun calendarFromMillis(timeInMillis: Long): Calendar {
    return Calendar.getInstance().apply {
        this.timeInMillis = timeInMillis
    }
}

internal fun Long.toCalendar(): Calendar = calendarFromMillis(this)

internal fun Calendar.clearTimeOfDay(): Calendar {
    // Changes and returns the same instance, so any other holder of this calendar sees the change.
    return apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }
}

@JvmName("clearTimeOfDayOf")
internal fun clearTimeOfDay(calendar: Calendar): Calendar = calendar.clearTimeOfDay()
