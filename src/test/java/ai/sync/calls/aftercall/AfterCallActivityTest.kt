/*
 * Robolectric tests of the after-call screen, each built from AfterCallActivity.createIntent with
 * a stored call's id. Most tests go through openAfterAdasCall, which stores a profile, the contact
 * Ada and a 95-second incoming call from her number, then waits until her name is shown. Each test
 * types into suggested_edit_text and then acts by tapping Done, switching tabs, recreating the
 * screen or using the time picker. It then polls the stores with waitFor until the expected note
 * or task appears. Each test destroys its controller and idles the main looper before teardown
 * closes the WorkManager and app databases.
 */
package ai.sync.calls.aftercall

import ai.sync.call.R
import ai.sync.calls.App
import aftercall2.CallCounterImpl
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.WorkManagerTestInitHelper
import app.context.CounterPreferences
import app.auth.model.Profile
import app.lanvorix.CallInfo
import app.lanvorix.CallType
import app.sync4.SyncStatus
import contact2.Contact
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServerRule
import testing.idleUntil
import testing.onIo
import testing.signInWithWorkspace
import ui.datepopup.DateOptions

/** The after-call screen shows who called (a stored contact or an unknown number), keeps the note typed about the call and
 * shows and stores the due date picked for a task. */
@RunWith(RobolectricTestRunner::class)
class AfterCallActivityTest {

    /**
     * The stub server rule is set up around every test in this class.
     */
    @get:Rule
    val stubServer = StubServerRule()

    private val component = App.component

    /**
     * A test WorkManager is installed before each test, since saving tasks on this screen may
     * schedule work.
     */
    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)

    @After
    fun tearDown() {
        WorkManagerTestInitHelper.closeWorkDatabase()
        // The app database is also closed after each test, inside onIo like the other database
        // calls in this class.
        onIo { component.database.close() }
    }

    /**
     * Lets idleUntil run until the condition holds or it stops waiting, then reads the condition
     * once more. The caller gets false if the wait ended without the condition holding, and can
     * assert on that.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        idleUntil(done = condition)
        return condition()
    }

    /** The after-call screen of a 95 s answered call from the stored contact Ada, once it shows her name. */
    private fun openAfterAdasCall(): ActivityController<AfterCallActivity> {
        // Notes are written as the signed-in user.
        component.userStorage.setProfile(Profile("me", "me@example.com", "Me", false, 0L, 0L, null, null, null, null))
        // Ada is saved with a null workspace. The call has id call-1 and the same number as Ada,
        // which lets the screen opened for call-1 show her as the caller.
        onIo {
            component.contactRepository.saveContact(Contact.createEmpty().copy(uuid = "ada", name = "Ada Lovelace",
                phones = listOf("+12025550123")), false, null).blockingAwait()
            component.callRepository.insertCalls(listOf(CallInfo("", "+12025550123", "+12025550123", "+12025550123", "call-1", 95,
                1_700_000_000L, CallType.INCOMING, "", "", false, null, null, syncStatus = SyncStatus.create(1L, 1L, 0, false)))).blockingAwait()
        }
        val controller = Robolectric.buildActivity(AfterCallActivity::class.java,
            AfterCallActivity.createIntent(App.instance, "call-1")).setup()
        val name = controller.get().findViewById<TextView>(R.id.contact_name_text)
        // Waiting for the name means the caller lookup has finished before a test starts typing.
        // startsWith allows more text after the name.
        assertEquals(true, waitFor { name.text.startsWith("Ada Lovelace") })
        return controller
    }

    @Test
    fun theScreenShowsTheCallerAndStoresTheNoteTypedAfterTheCall() {
        val controller = openAfterAdasCall()
        val activity = controller.get()

        // An answered call of a stored contact opens on the note tab.
        val note = activity.findViewById<EditText>(R.id.suggested_edit_text)
        note.requestFocus()
        note.setText("Send the contract on Monday")
        // Done saves the note, but the save is not immediate, so the test polls Ada's stored notes
        // until they match.
        activity.findViewById<android.view.View>(R.id.ic_done_btn).performClick()
        val stored = { onIo { component.contactNoteUseCase.getContactNotes("ada").blockingGet().map { it.content } } }
        assertEquals(true, waitFor { stored() == listOf("Send the contract on Monday") })
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aNoteIsStoredWhenTheUserLeavesItsTabAndATaskTitleWhenTheScreenTurnsWithoutDone() {
        signInWithWorkspace()
        val controller = openAfterAdasCall()
        val activity = controller.get()
        activity.findViewById<EditText>(R.id.suggested_edit_text).apply { requestFocus() }.setText("Send the contract on Monday")
        // The task tab is found among the tab container's children by its label. single fails if
        // no tab or more than one tab has that label.
        val tabs = activity.findViewById<ViewGroup>(R.id.tab_container)
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }
            .single { it.text == activity.getString(R.string.call_tab_task) }.performClick()
        val notes = { onIo { component.contactNoteUseCase.getContactNotes("ada").blockingGet().map { it.content } } }
        // The note tab was left without tapping Done, yet the typed note must be stored.
        assertEquals(true, waitFor { notes() == listOf("Send the contract on Monday") })

        // The field is looked up again on each read because the task tab puts its own
        // suggested_edit_text in place. waitFor polls until that field exists.
        val title = { activity.findViewById<EditText>(R.id.suggested_edit_text) }
        assertEquals(true, waitFor { title() != null })
        title().apply { requestFocus() }.setText("Send the offer")
        // Recreating the activity stands for a screen turn. The title typed without tapping Done
        // must still be stored as a task.
        controller.recreate()
        val tasks = { onIo { component.taskManager.observeAllTasks().blockingFirst().map { it.title } } }
        assertEquals(true, waitFor { tasks() == listOf("Send the offer") })
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aDayAndTimePickedForTheTaskWrittenAfterTheCallShowInTheDateRowAndAreItsDueDate() {
        // More answered calls than missed ones: the screen opens on the task tab.
        CallCounterImpl(CounterPreferences(App.instance)).incrementAnswered()
        signInWithWorkspace()
        val controller = openAfterAdasCall()
        val activity = controller.get()
        val title = activity.findViewById<EditText>(R.id.suggested_edit_text)
        title.requestFocus()
        title.setText("Send the offer")
        activity.findViewById<View>(R.id.ic_done_btn).performClick()
        // The success toast confirms that the task was saved before the due-date row is checked.
        assertEquals(true, waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.task_save_success) })

        val dates = activity.findViewById<RecyclerView>(R.id.due_date_list)
        // The RecyclerView is measured and laid out by hand on each read so that its child views
        // exist. 2000 by 200 pixels leaves room for all four chips.
        val chips = {
            dates.measure(0, 0)
            dates.layout(0, 0, 2000, 200)
            (0 until dates.childCount).map { dates.getChildAt(it).findViewById<TextView>(R.id.due_date_text).text.toString() }
        }
        assertEquals(listOf("Today", "Tomorrow", "Next week", "Pick date and time"), chips())
        // Child 1 is the "Tomorrow" chip. Tapping it opens a time picker, which is set to 23:30
        // and confirmed.
        dates.getChildAt(1).findViewById<View>(R.id.due_date_container).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(23, 30) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // After a pick, the chip shows the date instead of its label, in the EEE, MMM dd form, for
        // example "Tue, Nov 14".
        val tomorrow = SimpleDateFormat("EEE, MMM dd", Locale.getDefault()).format(DateOptions(App.instance).tomorrowMillis())
        assertEquals(true, waitFor { chips()[1] == tomorrow })
        // The expected due time is tomorrow at 23:30, with the other fields taken from
        // tomorrowMillis.
        val due = Calendar.getInstance().apply { timeInMillis = DateOptions(App.instance).tomorrowMillis(); set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 30) }
        // single requires observeDueTasks to hold exactly one task here and throws otherwise.
        val stored = { onIo { component.taskManager.observeDueTasks().blockingFirst().single().dueDate } }
        assertEquals(true, waitFor { stored() != null })
        // Both times are divided by 60 000 ms, so only the minute is compared. For example,
        // 23:30:12.5 and 23:30:00.0 give the same quotient.
        assertEquals(due.timeInMillis / 60_000, stored()!! / 60_000)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTaskTitleSavedTwiceBeforeTheFirstSaveEndsIsStoredOnce() {
        // Counting one answered call makes the screen open on the task tab, as in the test above.
        CallCounterImpl(CounterPreferences(App.instance)).incrementAnswered()
        signInWithWorkspace()
        val controller = openAfterAdasCall()
        val title = controller.get().findViewById<EditText>(R.id.suggested_edit_text)
        title.requestFocus()
        title.setText("Send the offer")
        // Done is tapped twice, the second time before the first save has completed.
        val done = controller.get().findViewById<View>(R.id.ic_done_btn)
        done.performClick()
        done.performClick()
        val tasks = { onIo { component.taskManager.observeAllTasks().blockingFirst().map { it.title } } }
        // The wait goes on until the first task appears.
        assertEquals(true, waitFor { tasks().isNotEmpty() })
        // The test then waits up to two seconds for a second task. A single title at the end shows
        // that the second tap did not save again.
        idleUntil(seconds = 2) { tasks().size > 1 }
        assertEquals(listOf("Send the offer"), tasks())
        controller.pause().stop().destroy()
        // Idling after destroy lets work posted during teardown run before the next test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anUnknownCallersScreenShowsTheNumber() {
        onIo {
            component.callRepository.insertCalls(listOf(CallInfo("", "+12025550124", "+12025550124", "+12025550124", "call-2", 95,
                1_700_000_000L, CallType.INCOMING, "", "", false, null, null, syncStatus = SyncStatus.create(1L, 1L, 0, false)))).blockingAwait()
        }
        val controller = Robolectric.buildActivity(AfterCallActivity::class.java,
            AfterCallActivity.createIntent(App.instance, "call-2")).setup()
        val phone = controller.get().findViewById<TextView>(R.id.contact_phone_text)
        // With no stored contact for this number, the phone text must equal the app's display form
        // of the number.
        assertEquals(true, waitFor { phone.text.toString() == component.phoneFormatter.formatForDisplay("+12025550124") })
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aCallersContactStoredInAnotherWorkspaceIsKeptWhenTheScreenShowsTheCall() {
        onIo {
            // Bo is stored only in workspace ws-2, with a number that matches the call below.
            component.contactRepository.saveContact(Contact.createEmpty("ws-2").copy(uuid = "bo", name = "Bo Other",
                phones = listOf("+12025550125")), false, "ws-2").blockingAwait()
            component.callRepository.insertCalls(listOf(CallInfo("", "+12025550125", "+12025550125", "+12025550125", "call-3", 95,
                1_700_000_000L, CallType.INCOMING, "", "", false, null, null, syncStatus = SyncStatus.create(1L, 1L, 0, false)))).blockingAwait()
        }
        val controller = Robolectric.buildActivity(AfterCallActivity::class.java,
            AfterCallActivity.createIntent(App.instance, "call-3")).setup()
        val phone = controller.get().findViewById<TextView>(R.id.contact_phone_text)
        assertEquals(true, waitFor { phone.text.toString() == component.phoneFormatter.formatForDisplay("+12025550125") })
        // Bo's record must still be returned as not deleted after the screen has shown the call.
        assertEquals(listOf("bo"), onIo { component.contactRepository.getContactsList(listOf("bo"), deleted = false).blockingGet().map { it.uuid } })
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
