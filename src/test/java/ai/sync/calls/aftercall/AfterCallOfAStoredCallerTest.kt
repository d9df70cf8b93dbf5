package ai.sync.calls.aftercall

import ai.sync.call.R
import ai.sync.calls.App
import aftercall2.CallCounterImpl
import android.os.Looper
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.work.testing.WorkManagerTestInitHelper
import app.context.CounterPreferences
import app.contacts4.ImportContactsUseCaseTest.AddressBook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule
import testing.idleUntil
import testing.onIo
import testing.ringingCallStartsTheService
import testing.signInForCalls
import testing.signInWithWorkspace
import testing.startedAfterCall
import testing.telephony

/** The after-call screen of an answered call from a contact of the address book: its header dates the call now, and a task
 * written on its task tab is kept for her. */
@RunWith(RobolectricTestRunner::class)
class AfterCallOfAStoredCallerTest {

    @get:Rule
    val stubServer = StubServerRule()

    private val component = App.component

    @After
    fun tearDown() {
        WorkManagerTestInitHelper.closeWorkDatabase()
        onIo { component.database.close() }
    }

    /** The after-call screen of Ann's answered call, once it shows her name; the service that followed the call is stopped. */
    private fun afterAnnsCall(test: (AfterCallActivity) -> Unit) {
        WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)
        signInWithWorkspace()
        val workspaceId = component.workspacePreferences.getCurrentActiveWorkspaceId()
        signInForCalls()
        component.workspacePreferences.setWorkspaceId(workspaceId) // the stored workspace, where tasks go
        AddressBook.people = mapOf(7L to ("Ann Caller" to "+12025550123"))
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        onIo { component.importContactsUseCase.importContacts().blockingAwait() }

        val service = ringingCallStartsTheService("+12025550123")
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, "+12025550123")
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "+12025550123")
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        val controller = Robolectric.buildActivity(AfterCallActivity::class.java, startedAfterCall()).setup()
        val name = controller.get().findViewById<TextView>(R.id.contact_name_text)
        idleUntil { name.text.startsWith("Ann Caller") }
        test(controller.get())

        controller.pause().stop().destroy()
        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theHeaderShowsTheCallAsJustMade() = afterAnnsCall { activity ->
        val time = activity.findViewById<TextView>(R.id.after_call_time_text)
        idleUntil { time.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.base_just_now), time.text.toString())
    }

    @Test
    fun aTaskWrittenOnTheTaskTabIsKeptForTheCallersContactInTheWorkspace() {
        // More answered calls than missed ones: the screen opens on the task tab.
        CallCounterImpl(CounterPreferences(App.instance)).incrementAnswered()
        afterAnnsCall { activity ->
            val title = activity.findViewById<EditText>(R.id.suggested_edit_text)
            title.requestFocus()
            title.setText("Send Ann the offer")
            activity.findViewById<View>(R.id.ic_done_btn).performClick()
            // The address book's Ann has no workspace: the workspace's task goes to her copy there, under her own anchor (none).
            val contacts = { onIo { component.contactRepository.getAllContacts().blockingGet() } }
            idleUntil { contacts().size == 2 }
            val (copy, ann) = contacts().partition { it.workspaceId == component.workspacePreferences.getCurrentActiveWorkspaceId() }
            assertEquals(ann.single().anchorContactId, copy.single().anchorContactId)
            val tasks = { onIo { component.taskManager.getTasksForContactFlow(copy.single().uuid).blockingGet().map { it.title } } }
            idleUntil { tasks().isNotEmpty() }
            assertEquals(listOf("Send Ann the offer"), tasks())
        }
    }
}
