package app.calls.duedate

import adapter.diff.DiffListAdapter
import ai.sync.call.R
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DueDateAdapterTest {

    @Test
    fun showsEachChipItIsGivenAndDispatchesTheTappedOne() {
        val tapped = mutableListOf<SelectionEvent>()
        val adapter = DiffListAdapter.Builder().add(DueDateAdapter(object : ActionListener {
            override fun dispatch(action: SelectionEvent) { tapped += action }
        })).build()
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        val items = listOf(SelectionEvent.NotSelected("Today", 1L), SelectionEvent.Selected("Tomorrow", 2L), SelectionEvent.Action("Pick"))
        adapter.update(items)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        assertEquals(3, list.childCount)
        assertEquals(listOf("Today", "Tomorrow", "Pick"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.due_date_text).text.toString() })
        list.getChildAt(1).findViewById<View>(R.id.due_date_container).performClick()
        assertEquals(listOf<SelectionEvent>(items[1]), tapped)
    }
}
