/*
 * Builds one task row from TaskListAdapter inside a DiffListAdapter on a plain RecyclerView,
 * without an activity. It checks the title the row binds, then taps the completion toggle and the
 * row. The listener records each callback as text.
 */
package app.tasks.list

import adapter.diff.DiffListAdapter
import ai.sync.call.R
import ai.sync.calls.App
import android.os.Looper
import android.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.context.DueDateFormatter
import app.task.TaskWithCaller
import app.task.model.Task
import app.task.model.TaskRelation
import app.tasklist.TaskEventListener
import app.tasksettings.SharedPrefsTaskSortStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A row of the task lists: its title, and what a tap on it and on its completion toggle report. */
@RunWith(RobolectricTestRunner::class)
class TaskListAdapterTest {

    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Filled by the listener in call order and compared as a whole at the end.
     */
    private val events = mutableListOf<String>()

    /**
     * Each callback appends its own label and the id it receives, so the list shows which callback
     * fired for which id.
     */
    private val listener = object : TaskEventListener {
        override fun onItemRemoved(task: Task) { events += "important ${task.id}" }
        override fun onItemUpdated(task: Task) { events += "delete ${task.id}" }
        override fun onTaskClicked(t: TaskWithCaller) { events += "open ${t.task.id}" }
        override fun onContactSelected(contactId: String, contactName: String) { events += "complete $contactId" }
    }

    @Test
    fun aRowShowsItsTaskAndReportsItsIdWhenOpenedOrCompleted() {
        // The same sort store is given to both the mapper and the adapter.
        val sortStore = SharedPrefsTaskSortStore(app)
        val rows = TaskListAdapter(TaskViewStateMapper(DueDateFormatter(app), sortStore), listener, app, sortStore,
            app.appComponent.workspacePreferences)
        // The row layouts are inflated under AppTheme, so attributes that the theme supplies
        // resolve.
        val themed = ContextThemeWrapper(app, R.style.AppTheme)
        // Without a layout manager, a RecyclerView lays out no children and creates no view
        // holders.
        val list = RecyclerView(themed).apply { layoutManager = LinearLayoutManager(themed) }
        val adapter = DiffListAdapter.Builder().add(rows).build()
        list.adapter = adapter
        val task = Task.empty().copy(title = "Send the offer", relation = TaskRelation("ann", "contact"))
        adapter.submitData(listOf(TaskWithCaller(task, null)))
        // Idling the main looper lets work that submitData posts there run before the list is laid
        // out.
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        // Layout binds the row, so position 0 has a view holder to read.
        list.layout(0, 0, 1000, 2000)

        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Send the offer", row.findViewById<android.widget.TextView>(R.id.task_title).text.toString())
        row.findViewById<android.view.View>(R.id.task_completed_view).performClick()
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The toggle tap must be reported first and the row tap second, each with the task's id.
        assertEquals(listOf("complete ${task.id}", "open ${task.id}"), events)
    }
}
