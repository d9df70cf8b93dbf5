/*
 * Starts call-state listening for each SIM reported by SimCardManager, with one CallStateMonitor
 * per subscription on API 24 and up. When no per-SIM monitor was started, it falls back to a
 * single listener on the default TelephonyManager. stopMonitoring tears down both kinds. Both
 * entry points are marked for the main thread.
 */
package app.sim

import android.content.Context
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.SubscriptionManager
import androidx.annotation.MainThread

class SimCallMonitor(val context: Context, private val simCardManager: SimCardManager) {

    private val telephonyManagerLazy = lazy { getTelephonyManager(context) }
    private var activeListener: PhoneStateListener? = null
    private fun getTelephonyManager() = telephonyManagerLazy.value

    /**
     * Per-SIM monitors that are listening; stopMonitoring stops and empties them.
     */
    private val monitors = hashSetOf<CallStateMonitor>()

    @MainThread
    fun startMonitoring(listener: CallStateCallback) {
        val infos = simCardManager.getSimCards()
        Logger.debug("SIM", infos.toString())

        if (infos.isNotEmpty()) {
            infos.forEach { info ->
                val subscriptionId = info.subscriptionId
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    createCallStateMonitor(listener, context, subscriptionId).apply {
                        start()
                        monitors.add(this)
                    }
                }
            }
        }

        // Covers an empty SIM list and devices below API 24, where createForSubscriptionId is
        // unavailable. The fallback's callbacks report INVALID_SUBSCRIPTION_ID as their
        // subscription id.
        if (monitors.isEmpty()) {
            val fallback = createCallStateMonitor(
                listener, context, SubscriptionManager.INVALID_SUBSCRIPTION_ID
            ).phoneStateListener

            getTelephonyManager().listen(fallback, PhoneStateListener.LISTEN_CALL_STATE)
            activeListener = fallback
        }
    }

    @MainThread
    fun stopMonitoring() {
        activeListener?.let { getTelephonyManager().listen(it, PhoneStateListener.LISTEN_NONE) }
        monitors.forEach { it.stop() }
        monitors.clear()
    }
}
