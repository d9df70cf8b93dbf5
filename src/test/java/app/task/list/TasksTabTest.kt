package app.task.list

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.main.MainActivity
import ai.sync.calls.stream.workspace.data.WorkspaceDTO
import ai.sync.calls.task.ui.edit.EditTaskActivity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.task.model.Task2
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's tasks tab (TaskListFragment), as its bottom navigation item opens it: the workspace's tasks, each opened in the task editor. */
@RunWith(RobolectricTestRunner::class)
class TasksTabTest {

    private val app = App.instance
    private val io = Executors.newSingleThreadExecutor()

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(app)

    @After
    fun tearDown() {
        WorkManagerTestInitHelper.closeWorkDatabase()
        io.shutdown()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aStoredTaskIsListedAndOpensInTheEditor() {
        App.component.workspacePreferences.setWorkspaceId("ws-1")
        val task = Task2.createNew().copy(title = "Call Ann")
        io.submit {
            App.component.database.z().insertOrUpdate(WorkspaceDTO("ws-1", "Work", null, null, null, 1L, 1L, null, true, false, null))
            App.component.taskManager.addTask(task).blockingAwait()
        }.get()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_panel).selectedItemId = R.id.id_tasks_nav
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.navigator.tabs.fragmentManager.findFragmentByTag("TaskListFragment")!!.requireView()
            .findViewById<RecyclerView>(R.id.task_list)
        val deadline = System.currentTimeMillis() + 10_000
        while (!texts(list).contains("Call Ann") && System.currentTimeMillis() < deadline) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
        }
        assertTrue(texts(list).toString(), texts(list).contains("Call Ann"))

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(EditTaskActivity::class.java.name, started.component?.className)
        assertEquals(task.id, started.getStringExtra(EditTaskActivity.EXTRA_TASK_UUID))
    }
}
