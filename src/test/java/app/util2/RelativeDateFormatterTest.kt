/*
 * Checks formatRelativeTime against one fixed reference instant, built in the default time zone
 * with every field down to the millisecond set, so each expected string stays the same whenever
 * the test runs.
 */
package app.util2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.Locale

/** How long ago a note, call or task changed, as the lists show it. */
@RunWith(RobolectricTestRunner::class)
class RelativeDateFormatterTest {

    private val formatter = RelativeDateFormatter(RuntimeEnvironment.getApplication())

    /**
     * Calendar.getInstance starts from the current time, and set(...) leaves the millisecond field
     * alone, so it is cleared separately.
     */
    private val now = Calendar.getInstance().apply {
        set(2024, Calendar.MARCH, 14, 15, 0, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private val minute = 60_000L
    private val hour = 60 * minute

    @Test
    fun recentTimesReadAsMinutesHoursAndDaysAgo() {
        assertEquals("Just now", formatter.formatRelativeTime(now - 30_000, now))
        assertEquals("5 min ago", formatter.formatRelativeTime(now - 5 * minute, now))
        assertEquals("3 h ago", formatter.formatRelativeTime(now - 3 * hour, now))
        // 19:00 the day before is yesterday, though less than a day ago.
        assertEquals("Yesterday".lowercase(Locale.getDefault()), formatter.formatRelativeTime(now - 20 * hour, now))
        // 72 hours back lands three calendar days earlier at the same hour, which reads as "3 days
        // ago".
        assertEquals("3 days ago", formatter.formatRelativeTime(now - 72 * hour, now))
    }

    @Test
    fun aTimeBeforeTheLastWeekShowsItsDate() {
        // The same hour on the first of the month is well over a week before the reference, so a
        // date is shown; only its "Mar 01, " start is checked.
        val first = Calendar.getInstance().apply { timeInMillis = now; set(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
        assertTrue(formatter.formatRelativeTime(first, now).startsWith("Mar 01, "))
    }
}
