package app.fullreport.di2

import ai.sync.call.R
import ai.sync.calls.App
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.widget.TextView
import androidx.work.testing.WorkManagerTestInitHelper
import contact2.Contact
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import stubserver.StubServerRule
import testing.idleUntil
import testing.ringingCallStartsTheService
import testing.signInForCalls
import testing.storedCalls
import testing.telephony

/** The caller's floating view over other apps during an answered call. */
@RunWith(RobolectricTestRunner::class)
class ContactFloatingViewTest {

    @get:Rule
    val stubServer = StubServerRule()

    private val app = App.instance

    @Before
    fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        signInForCalls()
        ShadowSettings.setCanDrawOverlays(true)
    }

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    /** Rings and answers a call from [phone], hands the caller's name on its floating view to [afterAnswer], then hangs up. */
    private fun answer(phone: String, afterAnswer: (TextView) -> Unit) {
        val controller = ringingCallStartsTheService(phone)
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, phone)
        idleUntil { storedCalls().isNotEmpty() }
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, phone)
        // The answered call asks the service for the caller's floating view.
        var start: Intent? = null
        idleUntil {
            start = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.hasExtra("EXTRA_CALL_ID") } ?: start
            start != null
        }
        controller.get().onStartCommand(start, 0, 2)
        val view = App.component.floatingViewsHolder.getView(phone)
        assertNotNull(view)
        afterAnswer(view!!.findViewById(R.id.during_call_contact_name_text)!!)

        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        shadowOf(Looper.getMainLooper()).idle()
        controller.destroy()
    }

    @Test
    fun anAnsweredCallWithTheOverlayPermissionShowsTheCallersFloatingView() {
        val phone = "+12025550123"
        App.component.contactRepository.saveContact(Contact.createEmpty().copy(uuid = "ada", name = "Ada Lovelace",
            phones = listOf(App.component.phoneFormatter.formatForDisplay(phone))), false, "ws-1").subscribeOn(Schedulers.io()).blockingAwait()
        answer(phone) { name ->
            idleUntil { name.text.startsWith("Ada Lovelace") }
            assertEquals(true, name.text.startsWith("Ada Lovelace"))
        }
    }

    @Test
    fun anUnknownCallersFloatingViewShowsTheNumber() {
        val phone = "+12025550124"
        answer(phone) { name ->
            idleUntil { name.text.isNotEmpty() }
            assertEquals(App.component.phoneFormatter.formatForDisplay(phone), name.text.toString())
        }
    }
}
