package ai.sync.calls.aftercall

import ai.sync.call.R
import ai.sync.calls.App
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import app.auth.model.Profile
import app.lanvorix.CallInfo
import app.lanvorix.CallType
import app.sync4.SyncStatus
import contact2.Contact
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The after-call screen shows who called (a stored contact or an unknown number) and keeps the note typed about the call as the caller's note. */
@RunWith(RobolectricTestRunner::class)
class AfterCallActivityTest {

    private val io = Executors.newSingleThreadExecutor()
    private val component = App.component

    private fun <T> onIo(block: () -> T): T = io.submit(block).get()

    @After
    fun tearDown() {
        onIo { component.database.close() }
        io.shutdown()
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return condition()
    }

    @Test
    fun theScreenShowsTheCallerAndStoresTheNoteTypedAfterTheCall() {
        // Notes are written as the signed-in user.
        component.userStorage.setProfile(Profile("me", "me@example.com", "Me", false, 0L, 0L, null, null, null, null))
        onIo {
            component.contactRepository.saveContact(Contact.createEmpty().copy(uuid = "ada", name = "Ada Lovelace",
                phones = listOf("+12025550123")), false, null).blockingAwait()
            component.callRepository.insertCalls(listOf(CallInfo("", "+12025550123", "+12025550123", "+12025550123", "call-1", 95,
                1_700_000_000L, CallType.INCOMING, "", "", false, null, null, syncStatus = SyncStatus.create(1L, 1L, 0, false)))).blockingAwait()
        }
        val controller = Robolectric.buildActivity(AfterCallActivity::class.java,
            AfterCallActivity.createIntent(App.instance, "call-1")).setup()
        val activity = controller.get()
        val name = activity.findViewById<TextView>(R.id.contact_name_text)
        assertEquals(true, waitFor { name.text.startsWith("Ada Lovelace") })

        // An answered call of a stored contact opens on the note tab.
        val note = activity.findViewById<EditText>(R.id.suggested_edit_text)
        note.requestFocus()
        note.setText("Send the contract on Monday")
        activity.findViewById<android.view.View>(R.id.ic_done_btn).performClick()
        val stored = { onIo { component.contactNoteUseCase.getContactNotes("ada").blockingGet().map { it.content } } }
        assertEquals(true, waitFor { stored() == listOf("Send the contract on Monday") })
        controller.pause().stop().destroy()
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
        assertEquals(true, waitFor { phone.text.toString() == component.phoneFormatter.formatForDisplay("+12025550124") })
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
