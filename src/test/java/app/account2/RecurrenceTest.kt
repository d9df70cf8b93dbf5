/*
 * Checks Recurrence.SimpleRecurrence.nextDueTime for each repeat type, and checks how
 * RecurrenceRuleParser converts between a repeat type and the server's RRULE text. The test builds
 * times in the default time zone at 9:30.
 */
package app.account2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RecurrenceTest {

    private fun millis(year: Int, month: Int, day: Int): Long =
        Calendar.getInstance(TimeZone.getDefault()).apply {
            // clear() zeroes every field, seconds and milliseconds included, so two calls with the
            // same date give equal values.
            clear()
            set(year, month, day, 9, 30)
        }.timeInMillis

    @Test
    fun repeatingTaskMovesItsDueTimeByDayWeekAndMonth() {
        val due = millis(2024, Calendar.MARCH, 5)

        // Daily and weekly repeats add exact multiples of 24 hours in milliseconds, while a
        // monthly repeat keeps the day and time in the next month.
        assertEquals(due + TimeUnit.DAYS.toMillis(1), Recurrence.SimpleRecurrence(RepeatType.DAILY).nextDueTime(due))
        assertEquals(due + TimeUnit.DAYS.toMillis(7), Recurrence.SimpleRecurrence(RepeatType.WEEKLY).nextDueTime(due))
        assertEquals(millis(2024, Calendar.APRIL, 5), Recurrence.SimpleRecurrence(RepeatType.MONTHLY).nextDueTime(due))
    }

    @Test
    fun monthlyRepeatFromTheEndOfALongMonthLandsOnTheLastDayOfTheNext() {
        // Day 31 does not exist in a leap-year February, so the expected result is that month's
        // last day, the 29th.
        assertEquals(
            millis(2024, Calendar.FEBRUARY, 29),
            Recurrence.SimpleRecurrence(RepeatType.MONTHLY).nextDueTime(millis(2024, Calendar.JANUARY, 31))
        )
        // Crossing into the next year keeps day 31, because January has one.
        assertEquals(
            millis(2025, Calendar.JANUARY, 31),
            Recurrence.SimpleRecurrence(RepeatType.MONTHLY).nextDueTime(millis(2024, Calendar.DECEMBER, 31))
        )
    }

    @Test
    fun repeatRuleOfTheServerReadsAndWritesTheRepeatType() {
        for (type in RepeatType.values()) {
            // Formatting and then parsing must give back the same type for every RepeatType value.
            val rule = RecurrenceRuleParser.formatRepeat(Recurrence.SimpleRecurrence(type))
            assertEquals(Recurrence.SimpleRecurrence(type), RecurrenceRuleParser.parseRepeat(rule))
        }
        // FREQ is still read when another parameter comes before it.
        assertEquals(
            Recurrence.SimpleRecurrence(RepeatType.WEEKLY),
            RecurrenceRuleParser.parseRepeat("RRULE:INTERVAL=1;FREQ=WEEKLY")
        )
    }

    @Test
    fun ruleWithoutKnownFrequencyOrPrefixIsNoRepeat() {
        // A null rule, an unknown frequency or a missing RRULE: prefix each give null.
        assertEquals(null, RecurrenceRuleParser.parseRepeat(null))
        assertEquals(null, RecurrenceRuleParser.parseRepeat("RRULE:FREQ=YEARLY"))
        assertEquals(null, RecurrenceRuleParser.parseRepeat("FREQ=DAILY"))
        assertEquals(null, RecurrenceRuleParser.formatRepeat(null))
    }
}
