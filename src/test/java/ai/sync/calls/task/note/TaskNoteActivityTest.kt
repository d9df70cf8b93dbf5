/*
 * Drives TaskNoteActivity under Robolectric with a signed-in workspace and a stub server. One test
 * stores a task, waits for the view model to hold its note, types and saves a new note, and reads
 * the task back through the task manager. The other opens the screen for an id with no stored task
 * and presses back. idleUntil waits for each asynchronous step before the test goes on.
 */
package ai.sync.calls.task.note

import ai.sync.call.R
import ai.sync.calls.App
import android.view.View
import android.widget.EditText
import androidx.work.testing.WorkManagerTestInitHelper
import app.livedata.heldValue
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule
import testing.addTask
import testing.idleUntil
import testing.signInWithWorkspace

/** A stored task's note written on the task note screen is saved to the task, and the screen closes. */
@RunWith(RobolectricTestRunner::class)
class TaskNoteActivityTest {

    @get:Rule
    val stubServer = StubServerRule()

    private val component get() = App.instance.appComponent

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    @Test
    fun aNoteSavedForAStoredTaskIsKeptOnTheTask() {
        signInWithWorkspace()
        addTask("task-n", "Send the offer")
        val intent = TaskNoteActivity.createIntent("task-n", false, null, App.instance)
        val activity = Robolectric.buildActivity(TaskNoteActivity::class.java, intent).setup().get()
        // The test waits until the view model holds a note value for task-n, so the screen has
        // loaded the task before the text is set.
        idleUntil { activity.viewModel.noteText.heldValue != null }

        activity.findViewById<EditText>(R.id.task_note_edit).setText("Ask for the discount")
        activity.findViewById<View>(R.id.task_note_save).performClick()
        idleUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // The task is read back through the task manager rather than the screen, so the check is
        // on what was actually stored.
        val task = component.taskManager.findTaskById("task-n").subscribeOn(Schedulers.io()).blockingGet()
        assertEquals("Ask for the discount", task.note)
    }

    @Test
    fun theNoteScreenOfATaskNoLongerStoredClosesOnBack() {
        signInWithWorkspace()
        // task-gone is never stored, so the screen opens with no task behind it.
        val intent = TaskNoteActivity.createIntent("task-gone", false, null, App.instance)
        val activity = Robolectric.buildActivity(TaskNoteActivity::class.java, intent).setup().get()
        activity.onBackPressed()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
