/*
 * Drives EditTaskActivity under Robolectric against a stub server and reads the results back
 * through the task manager. The tests cover creating, deleting, retitling and relating tasks,
 * showing an unnamed contact's phones, and moving a reminder. Two tests call
 * ContactRelationUpdater directly to check what reaches its callback for a contact of the active
 * workspace and for a contact of another workspace. Most tests sign in first and wait with
 * idleUntil. storedTask and workspaceTasks block on the io scheduler to read the store.
 */
package ai.sync.calls.task.ui.edit

import ai.sync.call.R
import ai.sync.calls.App
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.WorkManagerTestInitHelper
import app.task.di.ContactRelationUpdater
import app.reminder.dao.ReminderSet
import app.task.model.Task
import app.task.model.TaskStatus
import app.workspace2.getCurrentActiveWorkspaceId
import callerinfo.CallerInfo
import contact2.Contact
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServerRule
import taskrelation.TaskRelationFragment
import testing.addTask
import testing.idleUntil
import testing.signInWithWorkspace
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class EditTaskActivityTest {

    @get:Rule
    val stubServer = StubServerRule()

    private val component get() = App.instance.appComponent

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    /**
     * Blocks on the io scheduler until the task with this id is loaded; every assertion on a
     * single stored task goes through it.
     */
    private fun storedTask(id: String) = component.taskManager.findTaskById(id).subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun aTaskWrittenInTheEditorIsStored() {
        signInWithWorkspace()
        // The activity is built without a task id, so the save creates the workspace's only task.
        val activity = Robolectric.buildActivity(EditTaskActivity::class.java).setup().get()

        activity.findViewById<EditText>(R.id.task_content_edit).setText("Call the bank")
        activity.findViewById<View>(R.id.task_save).performClick()
        idleUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(listOf("Call the bank"), workspaceTasks().map { it.title })
    }

    @Test
    fun aTaskDeletedInTheEditorLeavesTheWorkspacesTasks() {
        signInWithWorkspace()
        addTask("task-d", "Send the offer")
        val activity = Robolectric.buildActivity(EditTaskActivity::class.java,
            EditTaskActivity.createIntent(App.instance, taskUuid = "task-d")).setup().get()
        idleUntil { activity.findViewById<EditText>(R.id.task_content_edit).text.toString() == "Send the offer" }

        activity.findViewById<View>(R.id.task_remove).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The test waits for both the finish and the empty task list, since the deletion may be
        // stored after the activity has finished.
        idleUntil { activity.isFinishing && workspaceTasks().isEmpty() }

        assertTrue(activity.isFinishing)
        assertEquals(emptyList<Task>(), workspaceTasks())
    }

    @Test
    fun aStoredTasksChangedReminderRingsAtItsNewTime() {
        signInWithWorkspace()
        val now = System.currentTimeMillis()
        component.taskManager.addTask(Task("task-r", "Call the bank", TaskStatus.NEW, false, createdAt = now, updatedAt = now,
            position = 0, reminder = ReminderSet(now + 3_600_000L), repeat = null, pendingAction = null, isCallBack = false))
            .subscribeOn(Schedulers.io()).blockingAwait()

        // The editor saves a changed reminder through updateReminder.
        component.taskManager.updateReminder("task-r", now + 7_200_000L).subscribeOn(Schedulers.io()).blockingAwait()
        // Both times are divided by 1000 with integer division, so only whole seconds are
        // compared: if now + 7_200_000 is 1_007_200_500 ms, a stored 1_007_200_000 still gives
        // 1_007_200 on both sides.
        assertEquals((now + 7_200_000L) / 1000, storedTask("task-r").reminder!!.time / 1000)
    }

    /**
     * Takes the first emission of the observed task list on the io scheduler, so the result
     * reflects the store at that moment.
     */
    private fun workspaceTasks() = component.taskManager.observeAllTasks().subscribeOn(Schedulers.io()).blockingFirst()

    @Test
    fun aStoredTasksNewTitleIsSavedWhenTheEditorIsLeft() {
        signInWithWorkspace()
        addTask("task-e", "Send the offer")
        val controller = Robolectric.buildActivity(EditTaskActivity::class.java,
            EditTaskActivity.createIntent(App.instance, taskUuid = "task-e")).setup()
        val title = controller.get().findViewById<EditText>(R.id.task_content_edit)
        idleUntil { title.text.toString() == "Send the offer" }

        // The title field gets focus before the new text is set, as it would when the user types
        // into it.
        title.requestFocus()
        title.setText("Send the new offer")
        // Pausing the activity is the step under test: the new title is expected in the store
        // after the pause, with no save click.
        controller.pause()
        idleUntil { storedTask("task-e").title == "Send the new offer" }

        assertEquals("Send the new offer", storedTask("task-e").title)
    }

    @Test
    fun aTaskIsStoredWithTheContactPickedForIt() {
        signInWithWorkspace()
        component.contactInfoRepository.saveContact(Contact.createEmpty(component.workspacePreferences.getCurrentActiveWorkspaceId())
            .copy(uuid = "ann", name = "Ann Lee", phones = listOf("+15550100")), false, null)
            .subscribeOn(Schedulers.io()).blockingAwait()
        val activity = Robolectric.buildActivity(EditTaskActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.task_relation_field).performClick()
        // Runs the picker's fragment transaction at once, so the next line can find the fragment
        // in the container.
        activity.supportFragmentManager.executePendingTransactions()
        val picker = activity.supportFragmentManager.findFragmentById(R.id.container) as TaskRelationFragment
        val list = picker.requireView().findViewById<RecyclerView>(R.id.relation_list)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The list is measured and laid out by hand at 1000 by 1000, so a view holder exists at
        // position 0 to click.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { activity.findViewById<TextView?>(R.id.task_relation_text)?.text?.isNotEmpty() == true }
        val title = activity.findViewById<EditText>(R.id.task_content_edit)
        title.requestFocus()
        title.setText("Call Ann back")
        activity.findViewById<View>(R.id.task_save).performClick()
        idleUntil { activity.isFinishing }

        assertEquals("ann", activity.currentRelation?.contactUuid)
        assertEquals(listOf("Call Ann back" to "ann"), workspaceTasks().map { it.title to it.relation?.id })
    }

    @Test
    fun aStoredTasksUnnamedContactShowsTwoOfItsPhonesAndAnEllipsis() {
        signInWithWorkspace()
        component.contactInfoRepository.saveContact(Contact.createEmpty(component.workspacePreferences.getCurrentActiveWorkspaceId())
            .copy(uuid = "ann", phones = listOf("+15550100", "+15550101", "+15550102")), false, null)
            .subscribeOn(Schedulers.io()).blockingAwait()
        addTask("task-r", "Call back", contactUuid = "ann")
        val activity = Robolectric.buildActivity(EditTaskActivity::class.java,
            EditTaskActivity.createIntent(App.instance, taskUuid = "task-r")).setup().get()
        val relation = { activity.findViewById<TextView>(R.id.task_relation_text).text.toString() }
        idleUntil { relation().isNotEmpty() }

        // The pattern requires exactly two comma-separated phones followed by ", ...", so with
        // three stored phones the third must be replaced by the ellipsis.
        assertTrue(relation(), Regex("[^,]+, [^,]+, \\.\\.\\.").matches(relation()))
    }

    @Test
    fun aContactOfTheActiveWorkspaceIsRelatedAtOnceWithoutACopy() {
        // There is no sign-in here: the contact takes whatever workspace id the preferences hold,
        // which makes it a contact of the active workspace.
        val workspaceId = component.workspacePreferences.getCurrentActiveWorkspaceId()
        val ann = CallerInfo("ann", workspaceId, null, "Ann Lee", null, listOf("+15550100"), "+15550100", emptyList(), false)
        var related: CallerInfo? = null

        // The callback must receive an equal CallerInfo, the same uuid and workspace, which is
        // what "without a copy" means here.
        ContactRelationUpdater(component.workspacePreferences, component.contactUsedHandler).handleItemAction(ann) { related = it }

        assertEquals(ann, related)
    }

    @Test
    fun aContactOfAnotherWorkspaceIsRelatedThroughItsCopyThoughMemoryIsReclaimedMeanwhile() {
        signInWithWorkspace()
        val workspaceId = component.workspacePreferences.getCurrentActiveWorkspaceId()
        component.contactInfoRepository.saveContact(Contact.createEmpty("other-ws").copy(uuid = "ann", name = "Ann Lee", phones = listOf("+15550100")), false, null)
            .subscribeOn(Schedulers.io()).blockingAwait()
        val ann = CallerInfo("ann", "other-ws", null, "Ann Lee", null, listOf("+15550100"), "+15550100", emptyList(), false)
        var related: CallerInfo? = null

        ContactRelationUpdater(component.workspacePreferences, component.contactUsedHandler).handleItemAction(ann) { related = it }
        // A weakly held new object is cleared only by a collection, so looping until it is gone
        // ensures at least one garbage collection runs while the relation is still pending.
        val collected = WeakReference(Any())
        while (collected.get() != null) System.gc()
        idleUntil { related != null }

        assertEquals(workspaceId, related?.workspaceId)
        // The related contact is in the active workspace and has a uuid other than ann, so it is a
        // copy rather than the original.
        assertNotEquals("ann", related?.contactUuid)
    }
}
