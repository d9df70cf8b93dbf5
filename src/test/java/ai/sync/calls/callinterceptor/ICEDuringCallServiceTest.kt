package ai.sync.calls.callinterceptor

import ai.sync.calls.App
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.call.dialog.IncomingCallDialog
import app.context.di.AppPreferences
import app.lanvorix.CallInfo
import app.lanvorix.CallType
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import permission.CallPermissions
import stubserver.StubServerRule
import testing.idleUntil

/** The phone's calls, as the during-call service follows them. */
@RunWith(RobolectricTestRunner::class)
class ICEDuringCallServiceTest {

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
    fun aRingingCallShowsTheCallersDialogAndUnansweredIsStoredAsMissed() {
        val phone = "+12025550123"
        App.component.userStorage.sessionId = "token-1"
        App.component.workspacePreferences.setWorkspaceId("ws-1")
        shadowOf(app).grantPermissions(*CallPermissions.callPermissions)
        AppPreferences(app).callerIdPermission = true // caller id asked for without the call-screening role
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)

        // The system's broadcast of the ringing call starts the service, which then follows the call.
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
            .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, phone))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedService
        assertEquals(ICEDuringCallService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(ICEDuringCallService::class.java, started).create().startCommand(0, 1)

        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, phone)
        idleUntil { (ShadowDialog.getLatestDialog() as? IncomingCallDialog)?.isShowing == true }
        assertEquals(true, (ShadowDialog.getLatestDialog() as? IncomingCallDialog)?.isShowing)
        idleUntil { calls().isNotEmpty() }
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        idleUntil { calls().single().callType == CallType.MISSED }

        val call = calls().single()
        assertEquals(phone, call.phoneNumber)
        assertEquals(CallType.MISSED, call.callType)
        service.destroy()
    }
}
