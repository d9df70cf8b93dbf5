/*
 * Lays out three business-card screens on a fixed 400 by 780 dp screen and checks where their
 * controls sit using bounds and assertShows. Each test builds its activity or fragment with
 * Robolectric, forces layout through layOut and idles the main looper until the views it inspects
 * exist. The opening hours test also taps a row's add icon and waits for the time dialog, and the
 * last test also taps the promotion's skip control and checks it is gone.
 */
package ai.sync.calls.businesscard.feature

import ai.sync.call.R
import ai.sync.calls.businesscard.data.DayOfWeek
import ai.sync.calls.businesscard.feature.edit.openEditorWithStoredCard
import ai.sync.calls.businesscard.feature.openinghours.OpeningHoursActivity
import ai.sync.calls.businesscard.feature.view.BusinessCardViewActivity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.schedule.model.SelectableTimes
import app.schedule.model.TimeRange
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalTime
import stubserver.StubServerRule
import testing.assertShows
import testing.bounds
import testing.idleUntil
import testing.layOut
import java.util.EnumMap

/** The business card screens show their controls where they belong: opening hours rows, the editor's button and clear icons, the card's buttons, the promotions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h780dp")
class CardScreensControlsTest {

    @get:Rule
    val stubServer = StubServerRule()

    @Test
    fun eachOpeningHoursRowReadsItsDayThenStartThenEndAndItsAddButtonAsksForATime() {
        val hours = EnumMap<DayOfWeek, SelectableTimes>(DayOfWeek::class.java)
        // Every day gets the same single range, 10:00 to 18:00, so each row is filled and laid out
        // alike.
        DayOfWeek.values().forEach { hours[it] = SelectableTimes(linkedSetOf(TimeRange(LocalTime.of(10, 0), LocalTime.of(18, 0))), true) }
        val activity = Robolectric.buildActivity(OpeningHoursActivity::class.java,
            OpeningHoursActivity.createIntent(RuntimeEnvironment.getApplication(), hours)).setup().get()
        val root = activity.window.decorView
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The wait ends only when one row per DayOfWeek value is bound, so every row exists before
        // the loop checks it.
        idleUntil { layOut(root); list.childCount == DayOfWeek.values().size }

        for (i in 0 until list.childCount) {
            val row = bounds(list.getChildAt(i))
            val (day, start, end) = listOf(R.id.tvDay, R.id.startTimeEditText, R.id.endTimeEditText).map { bounds(list.getChildAt(i).findViewById(it)) }
            // The day lies inside its row and left of the start, the start left of the end, and
            // start and end share a top edge, so the three read on one line from left to right.
            assertTrue("row $i", row.contains(day) && day.right <= start.left && start.right <= end.left && start.top == end.top)
        }
        // The done button is taken as the second child of the list's parent, so this line depends
        // on the layout's child order.
        val done = ((list.parent as ViewGroup).getChildAt(1) as Button)
        // The button's top may not rise above the last row's bottom, so it never covers a row.
        assertTrue(bounds(done).top >= bounds(list.getChildAt(list.childCount - 1)).bottom)

        val add = list.getChildAt(0).findViewById<View>(R.id.ivAdd)
        assertShows(root, add)
        add.performClick()
        // getLatestDialog can be null until the dialog is shown, hence the safe call inside the
        // wait.
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.timeButton) != null }
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.timeButton))
    }

    @Test
    fun theEditorsPreviewAndSaveSitsUnderItsFieldsBelowTheToolbarAndTheFieldsHaveClearIcons() {
        val activity = openEditorWithStoredCard()
        val root = activity.window.decorView
        val list = activity.findViewById<View>(R.id.list)
        // Each poll lays out the whole window; the wait ends once a clear icon inside the list is
        // shown, which means its rows are bound.
        idleUntil { layOut(root); list.findViewById<View>(R.id.clear_data)?.isShown == true }

        val (toolbar, fields, button) = listOf(R.id.toolbar, R.id.list, R.id.preview_and_send_btn).map { bounds(activity.findViewById(it)) }
        // Toolbar above the fields and fields above the button; touching edges are allowed.
        assertTrue(toolbar.bottom <= fields.top && fields.bottom <= button.top)
        assertShows(root, activity.findViewById(R.id.preview_and_send_btn))
        assertShows(root, list.findViewById(R.id.clear_data))
    }

    @Test
    fun theCardsButtonsKeepTheirWordsWholeAndThePromotionsShowTheirButtons() {
        val view = Robolectric.buildActivity(BusinessCardViewActivity::class.java,
            BusinessCardViewActivity.createIntent(RuntimeEnvironment.getApplication(), "https://cards.example/ann-lee")).setup().get()
        layOut(view.window.decorView)
        listOf(R.id.edit, R.id.share, R.id.send, R.id.settings).map { view.findViewById<Button>(it) }.forEach { button ->
            val layout = button.layout
            val lines = (0 until layout.lineCount).map { button.text.substring(layout.getLineStart(it), layout.getLineEnd(it)) }
            // Every line but the last must end with a space, so text breaks only between words:
            // "Share card" on two lines reads "Share " and "card", while a split word would end a
            // line without one.
            assertTrue(lines.toString(), lines.dropLast(1).all { it.endsWith(" ") })
        }

        // A bare FragmentActivity hosts the promotion fragment, with nothing else in its content.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, app.di.activity2.BusinessCardPromotionFragment.newInstance(false)).addToBackStack(null).commit()
        // The commit runs later on the main looper; idling it here adds the fragment so its views
        // exist.
        shadowOf(Looper.getMainLooper()).idle()
        layOut(host.window.decorView)
        listOf(R.id.promotion_title, R.id.promotion_create_btn, R.id.tvSkip).forEach { assertShows(host.window.decorView, host.findViewById(it)) }
        host.findViewById<View>(R.id.tvSkip).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the skip tap and an idle pass the skip view is no longer found, so the promotion's
        // views have left the window.
        assertEquals(null, host.findViewById<View>(R.id.tvSkip))
    }
}
