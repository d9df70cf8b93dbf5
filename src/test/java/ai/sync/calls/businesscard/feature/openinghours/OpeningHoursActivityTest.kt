/*
 * Robolectric tests that start the opening-hours activity with a map of days to selectable times,
 * then drive its fragment's presenter directly. The first test checks what the activity hands back
 * when Done is pressed; the second checks what the presenter keeps and emits when a day is
 * switched off. `start` builds the intent from the map, runs the activity through setup and
 * flushes pending fragment transactions. That flush is what lets `fragmentOf` find the fragment in
 * the container, so calls go start, then fragmentOf, then presenter actions.
 */
package ai.sync.calls.businesscard.feature.openinghours

import ai.sync.call.R
import ai.sync.calls.businesscard.data.DayOfWeek
import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import app.schedule.model.DayHeaderTimeSlot
import app.schedule.model.DayTimeSlot
import app.schedule.model.SelectableTimes
import app.schedule.model.TimeRange
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalTime
import java.util.EnumMap

@RunWith(RobolectricTestRunner::class)
class OpeningHoursActivityTest {

    /**
     * Builds an EnumMap from the pairs, so iteration follows enum order; putAll writes each pair
     * in turn, so a later pair for the same day replaces an earlier one.
     */
    private fun hours(vararg days: Pair<DayOfWeek, SelectableTimes>) =
        EnumMap<DayOfWeek, SelectableTimes>(DayOfWeek::class.java).apply { putAll(days) }

    private fun start(selected: EnumMap<DayOfWeek, SelectableTimes>): Activity {
        val intent = OpeningHoursActivity.createIntent(RuntimeEnvironment.getApplication(), selected)
        val activity = Robolectric.buildActivity(OpeningHoursActivity::class.java, intent).setup().get()
        // The fragment added during setup may still sit in a pending transaction; without this
        // flush, findFragmentById returns null and the cast in fragmentOf throws.
        activity.supportFragmentManager.executePendingTransactions()
        return activity
    }

    /**
     * A missing fragment, or another type in the container, makes the cast throw and fails the
     * test before any assertion.
     */
    private fun fragmentOf(activity: Activity) =
        (activity as OpeningHoursActivity).supportFragmentManager.findFragmentById(R.id.container) as OpeningsHoursFragment

    @Test
    fun aDayTurnedOnIsGivenBackToTheCardWithItsDefaultHours() {
        val morning = TimeRange(LocalTime.of(9, 0), LocalTime.of(12, 0))
        val activity = start(hours(
            DayOfWeek.MON to SelectableTimes(linkedSetOf(morning), true),
            DayOfWeek.TUE to SelectableTimes(linkedSetOf(), false)
        ))
        val fragment = fragmentOf(activity)

        // What the day row's check box does.
        fragment.presenter.onItemChecked(DayHeaderTimeSlot(false, DayTimeSlot(DayOfWeek.TUE, null)), true)
        // Done sits under the list.
        ((fragment.requireView() as ViewGroup).getChildAt(1) as Button).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        @Suppress("UNCHECKED_CAST")
        val result = shadowOf(activity).resultIntent.getSerializableExtra("key-selected-time-slots") as Map<DayOfWeek, SelectableTimes>
        assertEquals(SelectableTimes(linkedSetOf(morning), true), result[DayOfWeek.MON])
        // Tuesday started off with no ranges; once turned on it comes back with a single default
        // TimeRange() and its flag true, while Monday's 9:00–12:00 range is left as it was.
        assertEquals(SelectableTimes(linkedSetOf(TimeRange()), true), result[DayOfWeek.TUE])
        assertTrue(activity.isFinishing)
    }

    @Test
    fun turningOffTheLastOpenDayKeepsItsHoursAndSaysSo() {
        val morning = TimeRange(LocalTime.of(9, 0), LocalTime.of(12, 0))
        val presenter = fragmentOf(start(hours(DayOfWeek.MON to SelectableTimes(linkedSetOf(morning), true)))).presenter
        // Subscribing before the toggle is what catches the emission; a subject emits nothing to
        // late subscribers.
        val toggled = presenter.dayToggleSubject.test()

        // The header for Monday, the only open day, is unchecked.
        presenter.onItemChecked(DayHeaderTimeSlot(true, DayTimeSlot(DayOfWeek.MON, morning)), false)

        // The subject emits the day's enum ordinal, 0 for MON if it is the first constant. The
        // saved entry below keeps the morning range but flips the flag to false.
        toggled.assertValue(DayOfWeek.MON.ordinal)
        assertEquals(SelectableTimes(linkedSetOf(morning), false), presenter.savedDayRanges[DayOfWeek.MON])
    }
}
