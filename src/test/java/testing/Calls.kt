package testing

import ai.sync.calls.App
import ai.sync.calls.aftercall.AfterCallActivity
import ai.sync.calls.callinterceptor.ICEDuringCallService
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import app.context.di.AppPreferences
import app.lanvorix.CallInfo
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowTelephonyManager
import permission.CallPermissions

/** A signed-in user of workspace ws-1 who granted the call permissions and asked for caller id. */
fun signInForCalls() {
    App.component.userStorage.sessionId = "token-1"
    App.component.workspacePreferences.setWorkspaceId("ws-1")
    shadowOf(App.instance).grantPermissions(*CallPermissions.callPermissions)
    AppPreferences(App.instance).callerIdPermission = true // caller id asked for without the call-screening role
}

val telephony: ShadowTelephonyManager
    get() = shadowOf(App.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)

/** The system's broadcast of a call ringing from [phone] starts the during-call service, which then follows the call. */
fun ringingCallStartsTheService(phone: String?): ServiceController<ICEDuringCallService> {
    App.instance.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
        .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, phone))
    shadowOf(Looper.getMainLooper()).idle()
    val started = shadowOf(App.instance).nextStartedService
    assertEquals(ICEDuringCallService::class.java.name, started.component!!.className)
    return Robolectric.buildService(ICEDuringCallService::class.java, started).create().startCommand(0, 1)
}

/** The after-call screen's intent, once the app starts it. */
fun startedAfterCall(): Intent {
    var started: Intent? = null
    idleUntil {
        started = generateSequence { shadowOf(App.instance).nextStartedActivity }.firstOrNull {
            it.component?.className == AfterCallActivity::class.java.name } ?: started
        started != null
    }
    return started!!
}

/** The stored calls, read off the main thread as Room asks. */
fun storedCalls(): List<CallInfo> = App.component.callRepository.getAllCalls().subscribeOn(Schedulers.io()).blockingGet()
