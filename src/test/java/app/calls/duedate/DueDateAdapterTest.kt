/*
 * Checks the due-date chip list in two ways. First, a DueDateAdapter wrapped in a DiffListAdapter
 * is given three SelectionEvent items inside a bare RecyclerView, so its row labels and click
 * dispatch can be read directly. Second, a DueDateTabController is built over a view model and a
 * stub time picker in a real activity. A tap on the second chip is then followed until the chosen
 * date replaces that chip's label. Both tests rely on Robolectric to supply the application and
 * the main looper.
 */
package app.calls.duedate

import adapter.diff.DiffListAdapter
import ai.sync.call.R
import ai.sync.calls.App
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.di.objects.ValueHolder
import app.timepicker.TimePickerLauncher
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.idleUntil
import testing.texts
import ui.datepopup.DateOptions

@RunWith(RobolectricTestRunner::class)
class DueDateAdapterTest {

    @Test
    fun showsEachChipItIsGivenAndDispatchesTheTappedOne() {
        // Collects every event the adapter dispatches, so the click below can be compared with the
        // item bound to the tapped row.
        val tapped = mutableListOf<SelectionEvent>()
        val adapter = DiffListAdapter.Builder().add(DueDateAdapter(object : ActionListener {
            override fun dispatch(action: SelectionEvent) { tapped += action }
        })).build()
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        val items = listOf(SelectionEvent.NotSelected("Today", 1L), SelectionEvent.Selected("Tomorrow", 2L), SelectionEvent.Action("Pick"))
        adapter.update(items)
        // An exact 1080 by 1920 measure and layout makes the RecyclerView create its child views;
        // without it childCount stays zero and the assertions below have nothing to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        assertEquals(3, list.childCount)
        assertEquals(listOf("Today", "Tomorrow", "Pick"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.due_date_text).text.toString() })
        // Row 1 is bound to the Selected "Tomorrow" item, so the listener must receive an event
        // equal to items[1] and nothing else.
        list.getChildAt(1).findViewById<View>(R.id.due_date_container).performClick()
        assertEquals(listOf<SelectionEvent>(items[1]), tapped)
    }

    @Test
    fun aDatePickedOnTheDuringCallTaskTabShowsInTheDateRow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = ViewModelFactory.newInstance(activity, DateOptions(activity), App.component.taskManager, ValueHolder())
        // The picker answers with the time it is opened on, as a confirmed dialog does.
        val picker = object : TimePickerLauncher {
            override fun pickTime(preSelectedTime: Calendar, onTimeSetListener: (Calendar) -> Unit) = onTimeSetListener(preSelectedTime)
            override fun pickDate(currentTime: Calendar, onTimeSetListener: (Calendar) -> Unit) = onTimeSetListener(currentTime)
        }
        val controller = DueDateTabController(View(activity), viewModel, activity.lifecycle,
            DiffListAdapter.Builder().add(DueDateAdapter(viewModel)).build(), picker)
        activity.setContentView(controller.view)
        val list = activity.findViewById<RecyclerView>(R.id.due_date_list)
        // Measures and lays out again on every call because the chips arrive asynchronously from
        // the view model; the labels are then read in row order.
        val chips = { list.measure(0, 0); list.layout(0, 0, 2000, 200); texts(list) }
        // Four chips are awaited before the click: the three date options and the pick action, as
        // the final assertion lists.
        idleUntil { chips().size == 4 }

        list.getChildAt(1).findViewById<View>(R.id.due_date_container).performClick()

        // The expected label formats DateOptions' tomorrow time with the default locale, so the
        // comparison holds whatever locale the runner uses.
        val tomorrow = SimpleDateFormat("EEE, MMM dd", Locale.getDefault()).format(DateOptions(activity).tomorrowMillis())
        idleUntil { chips()[1] == tomorrow }
        assertEquals(listOf("Today", tomorrow, "Next week", "Pick date and time"), chips())
    }
}
