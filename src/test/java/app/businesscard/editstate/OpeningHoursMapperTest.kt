/*
 * Checks the two extension functions that convert opening hours: toAvailabilityMap turns the
 * stored Map<DayOfWeek, List<OpeningHours>> into the editor's Map<DayOfWeek, SelectableTimes>, and
 * toOpeningHoursMap goes back. Going to the editor, every day is filled in, unlisted days are
 * disabled and null gives an empty map. Saving drops disabled days.
 */
package app.businesscard.editstate

import ai.sync.calls.businesscard.data.DayOfWeek
import app.schedule.model.OpeningHours
import app.schedule.model.SelectableTimes
import app.schedule.model.TimeRange
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.LocalTime

/** The business card's opening hours between the stored form and the editor's week. */
class OpeningHoursMapperTest {

    @Test
    fun storedHoursOpenTheEditorWithTheOtherDaysClosed() {
        // OpeningHours(9, 0, 17, 30) reads as 09:00 to 17:30, as the TimeRange asserted below
        // shows.
        val stored = mapOf(DayOfWeek.MON to listOf(OpeningHours(9, 0, 17, 30)))

        val week = stored.toAvailabilityMap()

        // Keys come out as every DayOfWeek in declaration order, not only the stored Monday.
        assertEquals(DayOfWeek.values().toList(), week.keys.toList())
        assertTrue(week.getValue(DayOfWeek.MON).enabled)
        assertEquals(linkedSetOf(TimeRange(LocalTime.of(9, 0), LocalTime.of(17, 30))), week.getValue(DayOfWeek.MON).times)
        assertFalse(week.getValue(DayOfWeek.SUN).enabled)
        assertTrue(null.toAvailabilityMap().isEmpty())
    }

    @Test
    fun savingTheEditorKeepsOnlyOpenDays() {
        val week = mapOf(
            DayOfWeek.TUE to SelectableTimes(linkedSetOf(TimeRange(LocalTime.of(8, 15), LocalTime.of(12, 0))), true),
            DayOfWeek.WED to SelectableTimes(linkedSetOf(TimeRange()), false),
        )

        val stored = week.toOpeningHoursMap()

        // Wednesday is disabled and so absent, and Tuesday's 08:15 to 12:00 becomes
        // OpeningHours(8, 15, 12, 0).
        assertEquals(mapOf(DayOfWeek.TUE to listOf(OpeningHours(8, 15, 12, 0))), stored)
    }
}
