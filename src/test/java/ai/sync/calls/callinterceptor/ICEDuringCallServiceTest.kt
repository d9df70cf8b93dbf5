/*
 * Drives the during-call service through the shadowed TelephonyManager call states and checks what
 * it stores and what it starts. A ringing call shows IncomingCallDialog; an unanswered one is
 * stored MISSED, an answered one INCOMING and a dialled one OUTGOING. When an answered or dialled
 * call ends, the after-call screen starts with the call's uuid. Helpers from `testing` sign in,
 * start the service as a ringing call would, and read the stored calls. Each test destroys its
 * service at the end, and setUp and tearDown give each test a fresh test WorkManager and close its
 * database.
 */
package ai.sync.calls.callinterceptor

import ai.sync.calls.App
import ai.sync.calls.callinterceptor.callscreeningservice.CallsAiCallScreeningService
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.CallLog
import android.telecom.Call
import android.telephony.TelephonyManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.call.dialog.IncomingCallDialog
import app.calllog.CallLogDataSourceTest
import app.lanvorix.CallType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CallDetailsBuilder
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServerRule
import testing.idleUntil
import testing.ringingCallStartsTheService
import testing.signInForCalls
import testing.startedAfterCall
import testing.storedCalls
import testing.telephony

/** The phone's calls, as the during-call service follows them. */
@RunWith(RobolectricTestRunner::class)
class ICEDuringCallServiceTest {

    @get:Rule
    val stubServer = StubServerRule()

    /**
     * Initialised before the test so any work the app schedules runs against the test WorkManager.
     */
    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    @Test
    fun aRingingCallShowsTheCallersDialogAndUnansweredIsStoredAsMissed() {
        val phone = "+12025550123"
        signInForCalls()
        val service = ringingCallStartsTheService(phone)

        // The ringing state carries the number; the dialog and the stored call appear
        // asynchronously, hence the idleUntil polls.
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, phone)
        idleUntil { (ShadowDialog.getLatestDialog() as? IncomingCallDialog)?.isShowing == true }
        assertEquals(true, (ShadowDialog.getLatestDialog() as? IncomingCallDialog)?.isShowing)
        // Going idle only after the row exists lets single() below prove the same row turns MISSED
        // rather than a second row appearing.
        idleUntil { storedCalls().isNotEmpty() }
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        idleUntil { storedCalls().single().callType == CallType.MISSED }

        val call = storedCalls().single()
        assertEquals(phone, call.phoneNumber)
        assertEquals(CallType.MISSED, call.callType)
        service.destroy()
    }

    @Test
    fun anAnsweredCallOpensTheAfterCallScreenWhenItEndsAndTheNextCallIsFollowedAfresh() {
        val phone = "+12025550123"
        signInForCalls()
        var service = ringingCallStartsTheService(phone)

        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, phone)
        idleUntil { storedCalls().isNotEmpty() }
        // RINGING, then OFFHOOK, then IDLE is an answered call, which is stored as INCOMING.
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, phone)
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        val started = startedAfterCall()
        val call = storedCalls().single()
        assertEquals(CallType.INCOMING, call.callType)
        // The after-call screen must point at the stored row, checked through the "call_uuid"
        // extra.
        assertEquals(call.uuid, started.getStringExtra("call_uuid"))
        service.destroy()

        // The next call, from another number, rings with its own dialog and, unanswered, is stored as missed.
        val next = "+12025550199"
        // A fresh service is started for the second call; with two rows stored, this call is
        // picked out by its number.
        service = ringingCallStartsTheService(next)
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, next)
        idleUntil { (ShadowDialog.getLatestDialog() as? IncomingCallDialog)?.isShowing == true }
        assertEquals(true, (ShadowDialog.getLatestDialog() as? IncomingCallDialog)?.isShowing)
        idleUntil { storedCalls().size == 2 }
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        idleUntil { storedCalls().single { it.phoneNumber == next }.callType == CallType.MISSED }
        assertEquals(CallType.MISSED, storedCalls().single { it.phoneNumber == next }.callType)
        service.destroy()
    }

    @Test
    fun aDialledCallIsStoredAsOutgoingAndOpensTheAfterCallScreenWhenItEnds() {
        val phone = "+12025550144"
        signInForCalls()
        // The outgoing-call broadcast carries the number; idling lets its receivers run, and the
        // service is then built from the next started service intent.
        App.instance.sendBroadcast(Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, phone))
        shadowOf(Looper.getMainLooper()).idle()
        val service = Robolectric.buildService(ICEDuringCallService::class.java, shadowOf(App.instance).nextStartedService).create().startCommand(0, 1)

        // OFFHOOK with no preceding RINGING and a null number is a dialled call; the stored number
        // has to come from the broadcast.
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null)
        idleUntil { storedCalls().isNotEmpty() }
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        val call = storedCalls().single()
        assertEquals(call.uuid, startedAfterCall().getStringExtra("call_uuid"))
        assertEquals(phone, call.phoneNumber)
        assertEquals(CallType.OUTGOING, call.callType)
        service.destroy()
    }

    @Test
    fun aCallThatRingsDuringAnAnsweredOneIsStoredFromTheCallLogOnceThePhoneIsIdle() {
        val phone = "+12025550123"
        val waiting = "+15550001" // the device call log's first entry
        signInForCalls()
        // Registers the test's device call-log provider under CallLog.AUTHORITY, so call-log
        // queries read its entries.
        Robolectric.setupContentProvider(CallLogDataSourceTest.DeviceCallLog::class.java, CallLog.AUTHORITY)
        val service = ringingCallStartsTheService(phone)
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, phone)
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, phone)

        // The second call rings as a phone-state broadcast while the first is off-hook, not
        // through setCallState.
        App.instance.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
            .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, waiting))
        shadowOf(Looper.getMainLooper()).idle()
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        idleUntil { storedCalls().any { it.phoneNumber == waiting } }
        // Comparing sets ignores order; both numbers must be present.
        assertEquals(setOf(phone, waiting), storedCalls().map { it.phoneNumber }.toSet())
        service.destroy()
    }

    @Test
    fun aCallWhoseRingingCarriesNoNumberIsStoredUnderTheNumberThatTheScreeningServiceSaw() {
        val phone = "+12025550177"
        signInForCalls()
        // The screening service sees the caller's tel: handle before the ringing state, which
        // carries no number.
        Robolectric.setupService(CallsAiCallScreeningService::class.java).onScreenCall(CallDetailsBuilder.newBuilder()
            .setHandle(Uri.fromParts("tel", phone, null)).setCallDirection(Call.Details.DIRECTION_INCOMING).build())
        val service = ringingCallStartsTheService(null)

        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, null)
        idleUntil { storedCalls().isNotEmpty() }
        assertEquals(phone, storedCalls().single().phoneNumber)
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        // Idling lets any remaining work after the call ends run before the service is destroyed.
        shadowOf(Looper.getMainLooper()).idle()
        service.destroy()
    }
}
