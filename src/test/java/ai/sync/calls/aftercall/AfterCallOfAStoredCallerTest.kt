package ai.sync.calls.aftercall

import ai.sync.call.R
import ai.sync.calls.App
import android.os.Looper
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import android.widget.TextView
import androidx.work.testing.WorkManagerTestInitHelper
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
import testing.startedAfterCall
import testing.telephony

/** The after-call screen of an answered call from a contact of the address book: its header dates the call now. */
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

    @Test
    fun theHeaderShowsTheCallAsJustMade() {
        WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)
        signInForCalls()
        AddressBook.people = mapOf(7L to ("Ann Caller" to "+12025550123"))
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        onIo { component.importContactsUseCase.importContacts().blockingAwait() }

        val service = ringingCallStartsTheService("+12025550123")
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, "+12025550123")
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "+12025550123")
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        val controller = Robolectric.buildActivity(AfterCallActivity::class.java, startedAfterCall()).setup()
        val activity = controller.get()
        val time = activity.findViewById<TextView>(R.id.after_call_time_text)
        val name = activity.findViewById<TextView>(R.id.contact_name_text)
        idleUntil { time.text.isNotEmpty() && name.text.startsWith("Ann Caller") }
        assertEquals(activity.getString(R.string.base_just_now), time.text.toString())

        controller.pause().stop().destroy()
        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
