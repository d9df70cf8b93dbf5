/*
 * Builds week maps of SelectableTimes and checks the text lines that
 * OpeningHoursFormatter.formatSchedule returns, with the Robolectric application as its context.
 * Consecutive days with equal hours are expected to collapse to a "first - last" range, a disabled
 * day to produce no line, and non-adjacent days with equal hours to share one comma-joined line.
 */
package app.businesscard.editstate

import ai.sync.calls.businesscard.data.DayOfWeek
import app.schedule.model.SelectableTimes
import app.schedule.model.TimeRange
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalTime

/** The summary lines of opening hours that the business card editor shows. */
@RunWith(RobolectricTestRunner::class)
class OpeningHoursFormatterTest {

    /**
     * Builds one enabled day with a single whole-hour range, so open(9, 17) is 09:00 to 17:00.
     */
    private fun open(from: Int, to: Int) = SelectableTimes(linkedSetOf(TimeRange(LocalTime.of(from, 0), LocalTime.of(to, 0))), true)

    @Test
    fun consecutiveDaysWithTheSameHoursShareOneRangeLine() {
        // The map is filled Monday through Sunday, so insertion order matches week order.
        val week = linkedMapOf<DayOfWeek, SelectableTimes>()
        listOf(DayOfWeek.MON, DayOfWeek.TUE, DayOfWeek.WED, DayOfWeek.THU, DayOfWeek.FRI).forEach { week[it] = open(9, 17) }
        week[DayOfWeek.SAT] = open(10, 13)
        // Sunday is disabled, and the expected output has no Sunday line.
        week[DayOfWeek.SUN] = SelectableTimes(linkedSetOf(TimeRange()), false)

        val lines = OpeningHoursFormatter(RuntimeEnvironment.getApplication()).formatSchedule(week)

        assertEquals(listOf("Monday - Friday, 09:00 - 17:00", "Saturday, 10:00 - 13:00"), lines)
    }

    @Test
    fun separateDaysAreListedOneByOne() {
        // Monday and Wednesday have the same hours, but Tuesday is absent, so they cannot form a
        // range.
        val week = mapOf(DayOfWeek.MON to open(9, 17), DayOfWeek.WED to open(9, 17))

        val lines = OpeningHoursFormatter(RuntimeEnvironment.getApplication()).formatSchedule(week)

        assertEquals(listOf("Monday, Wednesday, 09:00 - 17:00"), lines)
    }
}
