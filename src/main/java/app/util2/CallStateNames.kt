package app.util2

import android.telephony.TelephonyManager

/** Readable names of TelephonyManager's call states, for the call-state logs. */
object CallStateNames {
    fun toName(state: Int): String = when (state) {
        TelephonyManager.CALL_STATE_IDLE -> "IDLE"
        TelephonyManager.CALL_STATE_RINGING -> "RINGING"
        TelephonyManager.CALL_STATE_OFFHOOK -> "OFFHOOK"
        else -> "UNKNOWN($state)"
    }
}
