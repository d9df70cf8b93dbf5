package ai.sync.calls.callinterceptor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import app.calls2.CallState
import app.calls2.CallStateStore
import app.calls2.TelephonyStateWithNumber
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Hears the phone's call-state broadcasts. Each state, with the number that the system gives, goes
 * to the telephony stream of the CallStateStore (CallsStateHandler compares it with the call that
 * the during-call service follows); a call that rings or goes off hook starts that service. A call
 * that the user dials starts the service with its number first, so the service follows it as outgoing.
 */
class PhoneBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var callStateStore: CallStateStore

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_NEW_OUTGOING_CALL) {
            intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER)?.let { ICEDuringCallService.dialCall(context, it) }
            return
        }
        if (intent.action != TelephonyManager.ACTION_PHONE_STATE_CHANGED) return
        AndroidInjection.inject(this, context)
        val state = when (intent.getStringExtra(TelephonyManager.EXTRA_STATE)) {
            TelephonyManager.EXTRA_STATE_IDLE -> CallState.IDLE
            TelephonyManager.EXTRA_STATE_RINGING -> CallState.RINGING
            TelephonyManager.EXTRA_STATE_OFFHOOK -> CallState.OFFHOOK
            else -> CallState.UNKNOWN
        }
        callStateStore.telephonyStateSubject.onNext(
            TelephonyStateWithNumber(state, intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)))
        if (state == CallState.RINGING || state == CallState.OFFHOOK) ICEDuringCallService.watchCall(context)
    }
}
