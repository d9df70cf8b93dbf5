/*
 * Drives the tasks tab of MainActivity in Robolectric. openTasksTab() stores workspace ws-1 and
 * one task, builds the activity, selects the tasks item in the bottom navigation, and waits until
 * the list shows the task's title. The tests then tap the row, expecting the task editor to start
 * for that task, or tap its completion view, expecting the stored status to become COMPLETED. A
 * test WorkManager is set up before each test and its database is closed after.
 */
package app.task.list

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.main.MainActivity
import ai.sync.calls.stream.workspace.data.WorkspaceDTO
import ai.sync.calls.task.ui.edit.EditTaskActivity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.task.model.Task
import app.task.model.TaskStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.idleUntil
import testing.listedTexts
import testing.onIo

/** The main screen's tasks tab (TaskListFragment), as its bottom navigation item opens it: the workspace's tasks, each opened in the task editor. */
@RunWith(RobolectricTestRunner::class)
class TasksTabTest {

    /**
     * One application instance serves both WorkManager setup and the component calls.
     */
    private val app = App.instance

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(app)

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    /**
     * createNew gives the task its id, which the editor intent and the status lookup below must
     * match.
     */
    private val task = Task.createNew().copy(title = "Call Ann")

    /** The main screen on its tasks tab, once the tab lists the stored [task] of the workspace ws-1. */
    private fun openTasksTab(): Pair<MainActivity, RecyclerView> {
        App.component.workspacePreferences.setWorkspaceId("ws-1")
        onIo {
            // The workspace and task are stored before the activity is built, so the tab's first
            // load can already find them.
            App.component.database.workspaceDao().insertOrUpdate(WorkspaceDTO("ws-1", "Work", null, null, null, 1L, 1L, null, true, false, null))
            App.component.taskManager.addTask(task).blockingAwait()
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting selectedItemId switches tabs just as a tap on the navigation item does.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_panel).selectedItemId = R.id.id_tasks_nav
        shadowOf(Looper.getMainLooper()).idle()
        // The tab's fragment is found by the tag "TaskListFragment" in the navigator's fragment
        // manager.
        val list = activity.navigator.tabs.fragmentManager.findFragmentByTag("TaskListFragment")!!.requireView()
            .findViewById<RecyclerView>(R.id.task_list)
        val shown = listedTexts(list) { it.contains("Call Ann") }
        // shown.toString() is the failure message, so a failure prints what the list did contain.
        assertTrue(shown.toString(), shown.contains("Call Ann"))
        return activity to list
    }

    @Test
    fun aStoredTaskIsListedAndOpensInTheEditor() {
        val (activity, list) = openTasksTab()

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The editor is not really launched; the shadow records the intent so the test can check
        // it.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(EditTaskActivity::class.java.name, started.component?.className)
        // The editor receives the task through its id extra.
        assertEquals(task.id, started.getStringExtra(EditTaskActivity.EXTRA_TASK_UUID))
    }

    @Test
    fun aTaskTickedInTheListIsStoredAsCompleted() {
        val (_, list) = openTasksTab()

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.task_completed_view).performClick()

        val status = { onIo { App.component.taskManager.findTaskById(task.id).blockingGet().status } }
        // The stored status is read repeatedly through idleUntil, so a write that finishes after
        // the click still counts before the final assertion.
        idleUntil { status() == TaskStatus.COMPLETED }
        assertEquals(TaskStatus.COMPLETED, status())
    }
}
