/*
 * Checks the due-date line that TaskViewStateMapper builds for the task list when sorting by due
 * date. A due date one day ahead reads "Tomorrow" and is not marked expired, while one day back
 * reads "Yesterday" and is marked expired.
 */
package app.tasks.list

import app.di.context.DueDateFormatter
import app.task.model.Task
import app.tasklist.TaskAction
import app.tasksettings.SharedPrefsTaskSortStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** The due date line of a task in the task list. */
@RunWith(RobolectricTestRunner::class)
class TaskDueDateTextTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The mapper uses a real DueDateFormatter and a SharedPreferences sort store on the test
     * application.
     */
    private val mapper = TaskViewStateMapper(DueDateFormatter(context), SharedPrefsTaskSortStore(context))

    @Test
    fun dueTomorrowReadsTomorrowAndIsNotOverdueWhileYesterdayIs() {
        // Calendar adds one day to the current moment, so the date stays relative to whenever the
        // test runs.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }.timeInMillis
        // toInfoPanel returns a nullable panel, so !! makes the test fail at once if no panel is
        // built for a due-date task.
        val panel = mapper.toInfoPanel(Task.empty().copy(dueDate = tomorrow), sortMode = TaskAction.DUE_DATE, withPrefix = false)!!
        assertEquals("Tomorrow", panel.dateText)
        assertFalse(panel.dateExpire)

        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }.timeInMillis
        val late = mapper.toInfoPanel(Task.empty().copy(dueDate = yesterday), sortMode = TaskAction.DUE_DATE, withPrefix = false)!!
        assertEquals("Yesterday", late.dateText)
        assertTrue(late.dateExpire)
    }
}
