/*
 * Routes call-state updates to per-subscription listeners, which are created by
 * CallStateListenerFactory and cached in a ListenerRegistry. Only updates for the first
 * subscription that reported a non-idle state since the last clear are passed on. clearCallStates
 * resets both that latch and the cache.
 */
package app.sim

import ai.sync.callinterceptor.ICEDuringCallServiceBase
import android.telephony.TelephonyManager

class CallStateRouter {
    private val callStateCache = ListenerRegistry()
    /**
     * Latched by the first non-idle state after a reset. While it is null, every idle update is
     * dropped because null never equals an id.
     */
    private var activeSubscriptionId: Int? = null

    private fun resolveSubscriptionListener(
        service: ICEDuringCallServiceBase,
        subscriptionId: Int
    ): CallStateCallback {
        if (activeSubscriptionId == null) {
            activeSubscriptionId = subscriptionId
        }
        return getOrCreateListener(service, subscriptionId)
    }

    private fun getOrCreateListener(
        service: ICEDuringCallServiceBase,
        subscriptionId: Int
    ): CallStateCallback =
        callStateCache.getListeners().getOrPut(subscriptionId) {
            CallStateListenerFactory.createListener(service)
        }

    private fun resetSubscription() {
        activeSubscriptionId = null
    }

    fun clearCallStates() {
        resetSubscription()
        callStateCache.clear()
    }

    fun dispatchCallState(service: ICEDuringCallServiceBase, callState: CallState) {
        val subscriptionId = callState.subscriptionId
        val listener = when (callState.state) {
            TelephonyManager.CALL_STATE_IDLE -> getOrCreateListener(service, subscriptionId) // call end
            else -> resolveSubscriptionListener(service, subscriptionId) // call start ringing
        }

        // Example: SIM 1 rings and latches id 1. A later ringing on id 2 still gets a listener
        // cached, but its updates are skipped. Id 1's idle update still gets through.
        if (activeSubscriptionId == callState.subscriptionId) // check that call state is relevant with calling subscriptionId
            listener.onCallStateChanged2(callState.state, callState.subscriptionId, callState.phoneNumber)
    }
}
