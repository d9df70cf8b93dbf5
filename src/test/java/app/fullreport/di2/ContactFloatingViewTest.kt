package app.fullreport.di2

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.callinterceptor.ICEDuringCallService
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.widget.TextView
import androidx.work.testing.WorkManagerTestInitHelper
import app.context.di.AppPreferences
import contact2.Contact
import app.lanvorix.CallInfo
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import permission.CallPermissions
import stubserver.StubServerRule
import testing.idleUntil

/** The caller's floating view over other apps during an answered call. */
@RunWith(RobolectricTestRunner::class)
class ContactFloatingViewTest {

    @get:Rule
    val stubServer = StubServerRule()

    private val app = App.instance

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(app)

    private val io = Executors.newSingleThreadExecutor()

    /** The stored calls, read off the main thread as Room asks. */
    private fun calls() = io.submit<List<CallInfo>> { App.component.callRepository.getAllCalls().blockingGet() }.get()

    @After
    fun tearDown() {
        WorkManagerTestInitHelper.closeWorkDatabase()
        io.shutdown()
    }

    @Test
    fun anAnsweredCallWithTheOverlayPermissionShowsTheCallersFloatingView() {
        val phone = "+12025550123"
        App.component.userStorage.sessionId = "token-1"
        App.component.workspacePreferences.setWorkspaceId("ws-1")
        shadowOf(app).grantPermissions(*CallPermissions.callPermissions)
        AppPreferences(app).callerIdPermission = true
        ShadowSettings.setCanDrawOverlays(true)
        io.submit { App.component.contactRepository.saveContact(Contact.createEmpty().copy(uuid = "ada", name = "Ada Lovelace",
            phones = listOf(App.component.phoneFormatter.formatForDisplay(phone))), false, "ws-1").blockingAwait() }.get()
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)

        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
            .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, phone))
        shadowOf(Looper.getMainLooper()).idle()
        val controller = Robolectric.buildService(ICEDuringCallService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)

        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, phone)
        idleUntil { calls().isNotEmpty() }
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
        val name = view!!.findViewById<TextView>(R.id.during_call_contact_name_text)!!
        idleUntil { name.text.startsWith("Ada Lovelace") }
        assertEquals(true, name.text.startsWith("Ada Lovelace"))

        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        shadowOf(Looper.getMainLooper()).idle()
        controller.destroy()
    }
}
