/*
 * Pairs a PhoneStateListener with an optional TelephonyManager, so start and stop register and
 * unregister call-state listening. Both do nothing when the manager is null.
 */
package app.sim

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

interface CallStateMonitor : CallStateCallback {
    val phoneStateListener: PhoneStateListener
    val telephonyManager: TelephonyManager?

    override fun onCallStateChanged2(state: Int, subscriptionId: Int, phoneNumber: String?) {
        // Forwards to the listener directly, which drops the subscription id.
        phoneStateListener.onCallStateChanged(state, phoneNumber)
    }

    fun start() {
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    fun stop() {
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
    }
}
