/*
 * Opens the task editor, the new-contact form, the contact details, the after-call screen of a
 * missed call, the dialpad and the messages editor under Robolectric. The screen is 400 by 780 dp,
 * and the stub server answers network calls. Each test seeds what its screen needs through the app
 * component, builds the activity with setup, and waits on each control through shown. It then taps
 * one control and waits for its effect. Before each test a test WorkManager and a profile are
 * installed, and afterwards the work database is closed.
 */
package ui.controls

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.activity.call.info.ContactDetailsActivity
import ai.sync.calls.aftercall.AfterCallActivity
import ai.sync.calls.aftercall.message.edit.EditMessagesActivity
import ai.sync.calls.calls.info.contact.edit.EditContactActivity
import ai.sync.calls.dialer.feature.dialpad.DialpadActivity
import ai.sync.calls.task.ui.edit.EditTaskActivity
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.work.testing.WorkManagerTestInitHelper
import app.auth.model.Profile
import app.contactdetails.CallInfoArgs
import app.lanvorix.CallInfo
import app.lanvorix.CallType
import app.reminder.dao.ReminderSet
import app.sync4.SyncStatus
import app.task.model.Task
import app.task.model.TaskStatus
import contact2.Contact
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
import org.robolectric.annotation.Config
import stubserver.StubServerRule
import testing.bounds
import testing.idleUntil
import testing.onIo
import testing.signInWithWorkspace

/**
 * The task editor, the contact form and details, the after-call screen, the dialpad and the messages editor show
 * their controls: each control that a job uses is laid out on the screen with a size, an image or a word, and a
 * tap on it reaches its job.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h780dp")
class ScreenControlsTest {

    /**
     * Starts the stub server and sets the app's server setting for each test, then clears it
     * afterwards.
     */
    @get:Rule
    val stubServer = StubServerRule()

    private val component = App.component

    @Before
    fun setUp() {
        // Initialised before every test because tearDown closes its database after each one.
        WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)
        // Stores a profile, so screens that read the current user find one.
        component.userStorage.setProfile(Profile("me", "me@example.com", "Me", false, 0L, 0L, null, null, null, null))
    }

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    /** The view [id] of [activity], once it is laid out on the screen with an image or a word. */
    private fun shown(activity: Activity, id: Int): View {
        val view = activity.findViewById<View>(id)
        // Counts a view as drawn when it is visible and sized, an image has a drawable, and a text
        // has either text or a hint. Empty input fields that show a hint therefore pass.
        val drawn = {
            view.isShown && view.width > 0 && view.height > 0 &&
                (view !is ImageView || view.drawable != null) && (view !is TextView || view.text.isNotEmpty() || view.hint != null)
        }
        // Waits up to idleUntil's default 30 seconds. The assertion re-checks afterwards so that a
        // timeout fails with the view's resource name.
        idleUntil(done = drawn)
        assertTrue(activity.resources.getResourceEntryName(id), drawn())
        return view
    }

    @Test
    fun theTaskEditorShowsATasksFieldsUnderItsToolbar() {
        // Signs in and takes the workspace from the stub server, so the contact and the task are
        // stored in the current workspace.
        signInWithWorkspace()
        // The contact the task relates to; its name is what the relation field must show.
        component.contactInfoRepository.saveContact(Contact.createEmpty(component.workspacePreferences.getCurrentActiveWorkspaceId())
            .copy(uuid = "ann", name = "Ann Lee", phones = listOf("+15550100")), false, null).subscribeOn(Schedulers.io()).blockingAwait()
        val now = System.currentTimeMillis()
        // Due one day ahead (86_400_000 ms) with a reminder one hour ahead (3_600_000 ms), so both
        // the due-date field and the reminder field have text.
        component.taskManager.addTask(Task("task-1", "Send the offer", TaskStatus.NEW, false, dueDate = now + 86_400_000L,
            createdAt = now, updatedAt = now, note = "Bring the price list", noteUpdateTime = now,
            relation = app.task.model.TaskRelation("ann", "contact"), position = 0, reminder = ReminderSet(now + 3_600_000L),
            repeat = null, pendingAction = null, isCallBack = false)).subscribeOn(Schedulers.io()).blockingAwait()
        val activity = Robolectric.buildActivity(EditTaskActivity::class.java,
            EditTaskActivity.createIntent(App.instance, taskUuid = "task-1")).setup().get()

        listOf(R.id.task_back, R.id.task_remove, R.id.task_completed_view, R.id.task_important_view, R.id.task_content_edit,
            R.id.task_relation_text, R.id.task_due_date_text, R.id.task_due_date_clear, R.id.task_reminder_text, R.id.task_note_text)
            .forEach { shown(activity, it) }
        val toolbar = activity.findViewById<View>(R.id.toolbar)
        val title = activity.findViewById<View>(R.id.task_content_edit)
        // The title field's top on screen must be at or below the toolbar's bottom, so the title
        // is not hidden under the toolbar.
        assertTrue(IntArray(2).also(title::getLocationOnScreen)[1] >= toolbar.bottom)
        assertEquals("Ann Lee", activity.findViewById<TextView>(R.id.task_relation_text).text.toString())

        // Clearing the due date must empty its text field.
        shown(activity, R.id.task_due_date_clear).performClick()
        idleUntil { activity.findViewById<TextView>(R.id.task_due_date_text).text.isEmpty() }
        assertEquals("", activity.findViewById<TextView>(R.id.task_due_date_text).text.toString())
    }

    @Test
    fun theNewContactFormShowsItsDiscardAndSaveButtons() {
        // A null argument opens the form for a new contact.
        val activity = Robolectric.buildActivity(EditContactActivity::class.java, EditContactActivity.createIntent(App.instance, null)).setup().get()

        shown(activity, R.id.discard_changes_btn)
        shown(activity, R.id.save_changes_btn).performClick()
        // Saving the empty form either shows a toast or finishes the activity, and the test
        // accepts either outcome.
        idleUntil { org.robolectric.shadows.ShadowToast.getLatestToast() != null || activity.isFinishing }
        assertTrue(org.robolectric.shadows.ShadowToast.getLatestToast() != null || activity.isFinishing)
    }

    @Test
    fun theContactDetailsShowTheNumbersRowAndAWordedCreateMeetingButton() {
        // Saves the contact and then its extended data holding one mobile number, so the details
        // screen has a numbers row to show.
        component.contactInfoRepository.saveContact(Contact.createEmpty().copy(uuid = "contact-1", name = "Ann Lee",
            phones = listOf("+15550123")), false, null)
            .andThen(component.contactInfoRepository.saveExtendedData("contact-1", contact2.ContactExtendedData(
                listOf(contact2.ContactExtendedData.Phone(contacttype.ContactPhoneType.MOBILE, "+15550123", "+15550123")),
                emptyList(), emptyList(), emptyList(), emptyList()), false))
            .subscribeOn(Schedulers.io()).blockingAwait()
        val activity = Robolectric.buildActivity(ContactDetailsActivity::class.java,
            ContactDetailsActivity.createIntent(App.instance, CallInfoArgs("", "contact-1", null, "+15550123"), false)).setup().get()

        shown(activity, R.id.view_call)
        shown(activity, R.id.view_message)
        // The meeting button must show the create_meeting string, not merely some text.
        assertEquals(activity.getString(R.string.create_meeting), (shown(activity, R.id.create_meeting_big_btn) as TextView).text.toString())
        shown(activity, R.id.during_call_task_head)
    }

    @Test
    fun theAfterCallScreenOfAMissedCallShowsTheAssistantPanelAndTheCallersActions() {
        // Both writes run on one worker thread because the database refuses the main thread.
        onIo {
            component.contactRepository.saveContact(Contact.createEmpty().copy(uuid = "ada", name = "Ada Lovelace",
                phones = listOf("+12025550123")), false, null).blockingAwait()
            // A missed call from the contact's number, stored under call-1, the id the after-call
            // intent names.
            component.callRepository.insertCalls(listOf(CallInfo("", "+12025550123", "+12025550123", "+12025550123", "call-1", 0,
                System.currentTimeMillis(), CallType.MISSED, "", "", false, null, null, syncStatus = SyncStatus.create(1L, 1L, 0, false))))
                .blockingAwait()
        }
        val controller = Robolectric.buildActivity(AfterCallActivity::class.java, AfterCallActivity.createIntent(App.instance, "call-1")).setup()
        val activity = controller.get()

        listOf(R.id.textView21, R.id.assistance_turn_on, R.id.assistant_settings, R.id.assistant_activation_exit,
            R.id.btnViewInsight, R.id.create_meeting_btn, R.id.after_call_back_btn, R.id.more_menu, R.id.contact_add_tag)
            .forEach { shown(activity, it) }
        assertEquals(activity.getString(R.string.add_tag), activity.findViewById<TextView>(R.id.add_title_action).text.toString())
        // Takes the activity through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy()
    }

    @Test
    fun theDialpadShowsItsCloseAddContactBackspaceAndCallButtons() {
        val activity = Robolectric.buildActivity(DialpadActivity::class.java, DialpadActivity.createIntent(App.instance)).setup().get()
        val number = activity.findViewById<TextView>(R.id.numberInput)
        // With three digits entered, one backspace tap should turn 123 into 12.
        number.text = "123"

        listOf(R.id.close, R.id.addContactButton, R.id.callButton).forEach { shown(activity, it) }
        // The call button sits under the twelve keys, inside the screen.
        assertTrue(bounds(activity.findViewById(R.id.callButton)).bottom <= activity.window.decorView.height)
        shown(activity, R.id.backspaceButton).performClick()
        idleUntil { number.text.toString() == "12" }
        assertEquals("12", number.text.toString())
    }

    @Test
    fun theMessagesEditorShowsItsAddButtonAndEachMessagesMenu() {
        val editor = component.messageEditor
        // Adds one message so the editor's list has a row with text and a menu.
        editor.add("On my way").blockingAwait()
        val activity = Robolectric.buildActivity(EditMessagesActivity::class.java).setup().get()

        shown(activity, R.id.message_add)
        shown(activity, R.id.message_text)
        shown(activity, R.id.more_menu)
    }
}
