/*
 * Checks RelativeDateFormatter.formatRelative against a fixed now on day 4 at 10:00. Later the
 * same day shows only the time, and the next day shows the tomorrow string plus the time. Day 9
 * shows a short weekday and the time, and day 11 shows month, day and time. The last two
 * expectations come from SimpleDateFormat in the default locale, so they follow whatever locale
 * the test runs in.
 */
package app.di.services2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RelativeDateFormatterTest {

    /**
     * clear() zeroes every field first, so seconds and milliseconds are 0 and each value is an
     * exact minute in the default time zone.
     */
    private fun at(day: Int, hour: Int, minute: Int): Long =
        Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, day, hour, minute) }.timeInMillis

    @Test
    fun timesShowTheClockTodayTomorrowTheWeekdayThisWeekAndTheDateLater() {
        val context = RuntimeEnvironment.getApplication()
        val formatter = RelativeDateFormatter(context)
        val now = at(4, 10, 0)

        assertEquals("18:30", formatter.formatRelative(at(4, 18, 30), now))
        assertEquals("${context.getString(ai.sync.call.R.string.tomorrow)} 09:05", formatter.formatRelative(at(5, 9, 5), now))
        val weekday = SimpleDateFormat("EE, HH:mm", Locale.getDefault()).format(at(9, 12, 0))
        assertEquals(weekday, formatter.formatRelative(at(9, 12, 0), now))
        val later = SimpleDateFormat("MMM dd, HH:mm", Locale.getDefault()).format(at(11, 8, 0))
        assertEquals(later, formatter.formatRelative(at(11, 8, 0), now))
    }
}
