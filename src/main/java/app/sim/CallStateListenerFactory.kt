/*
 * Turns telephony call-state callbacks into a small state machine kept on an
 * ICEDuringCallServiceBase, and reports the results as listener events. createListener wraps the
 * service in a private callback that holds no state of its own. The service keeps everything
 * shared: the subscription id, the phone number and the phone state. Each onCallStateChanged2 call
 * first records the subscription and the number, then drops events that belong to another
 * subscription. It then picks one branch from the telephony state combined with the service's
 * current phone state. Because each step depends on the state the previous event left behind,
 * events must arrive in telephony order.
 */
package app.sim

import ai.sync.callinterceptor.ICEDuringCallServiceBase
import android.annotation.SuppressLint
import android.telephony.TelephonyManager
import app.util2.CallStateNames

object CallStateListenerFactory {
    /**
     * Each call returns a new callback bound to the given service, so all of its state lives in
     * that service.
     */
    fun createListener(service: ICEDuringCallServiceBase): CallStateCallback {
        return DefaultCallStateListener(service)
    }

    private class DefaultCallStateListener(
        private val service: ICEDuringCallServiceBase
    ) : CallStateCallback {
        @SuppressLint("MissingPermission")
        override fun onCallStateChanged2(state: Int, subscriptionId: Int, associatedPhoneNumber: String?) {
            Logger.log("DefaultICEManager", "onCallStateChanged subscriptionId: $subscriptionId - state: ${CallStateNames.toName(state)} : associatedPhoneNumber: $associatedPhoneNumber")
            // A subscription is adopted only on a non-idle event, and only when none is held (-1)
            // or the service is IDLE. For example, RINGING on subscription 2 while IDLE stores 2,
            // and a later event on subscription 3 is then skipped below.
            if(state != TelephonyManager.CALL_STATE_IDLE && (service.getSubscriptionId() == -1 || service.getServicePhoneState() == ICEDuringCallServiceBase.ServicePhoneState.IDLE)) {
                service.setSubscriptionId(subscriptionId)
            }
            // A blank number never overwrites a stored one. The ringing and offhook branches below
            // substitute the fallback number when nothing is stored.
            if(associatedPhoneNumber.isNullOrBlank()) {
                Logger.log("DefaultICEManager", "Got empty phone -> fallback")
            }else{
                service.setPhoneNumber(associatedPhoneNumber)
            }

            // -1 means no subscription is tracked, so in that case every event passes through.
            if (service.getSubscriptionId() != -1 && service.getSubscriptionId() != subscriptionId) {
                Logger.log("DefaultICEManager", "onCallStateChanged: skip")
                return // call on subscription that not related, don't care
            }

            // OFFHOOK while OUTGOING means the dialed call is now connecting. The state moves to
            // RINGING_OR_DURING_OUTGOING_CALL and onCallRinging is reported.
            if (state == TelephonyManager.CALL_STATE_OFFHOOK && service.getServicePhoneState() == ICEDuringCallServiceBase.ServicePhoneState.OUTGOING) {
                Logger.log("DefaultICEManager", "onCallStateChanged: 0 ")
                service.setServicePhoneState(ICEDuringCallServiceBase.ServicePhoneState.RINGING_OR_DURING_OUTGOING_CALL)
                service.notifyStateChanged()
                // Outgoing call in calling/ringing state
                service.getListener()?.onCallRinging(
                    service.getPhoneNumber(), subscriptionId
                )
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK && service.getServicePhoneState() == ICEDuringCallServiceBase.ServicePhoneState.RINGING_INCOMING) {
                // OFFHOOK after RINGING_INCOMING moves the state to DURING_INCOMING_CALL, and this
                // branch reports onCallEnded.
                Logger.log("DefaultICEManager", "onCallStateChanged: 1 ")
                service.setServicePhoneState(ICEDuringCallServiceBase.ServicePhoneState.DURING_INCOMING_CALL)
                service.notifyStateChanged()
                service.getListener()?.onCallEnded(
                    service.getPhoneNumber(), subscriptionId
                )
            } else if (state == TelephonyManager.CALL_STATE_RINGING && service.getServicePhoneState() == ICEDuringCallServiceBase.ServicePhoneState.IDLE   ) {
                // RINGING from IDLE starts an incoming call. If no number was captured, the
                // fallback number is stored before onCallStarted is sent.
                Logger.log("DefaultICEManager", "onCallStateChanged: 2 ")
                service.setServicePhoneState(ICEDuringCallServiceBase.ServicePhoneState.RINGING_INCOMING)
                service.notifyStateChanged()
                // Called when the phone rings for incoming call

                if(service.getPhoneNumber().isNullOrBlank()){
                    service.setPhoneNumber(service.getFallbackPhoneNumber())
                }
                Logger.log("DefaultICEManager"," onIncomingCall CALL_STATE_RINGING " + service.getPhoneNumber())
                service.getListener()?.onCallStarted(
                    service.getPhoneNumber(), subscriptionId
                )
            } else if (state == TelephonyManager.CALL_STATE_IDLE && service.getServicePhoneState() != ICEDuringCallServiceBase.ServicePhoneState.IDLE && service.getServicePhoneState() != ICEDuringCallServiceBase.ServicePhoneState.OUTGOING) {
                // IDLE ends a tracked call unless the service is IDLE or still OUTGOING. The
                // incoming flag is true for DURING_INCOMING_CALL or RINGING_INCOMING, and false
                // for example for RINGING_OR_DURING_OUTGOING_CALL.
                Logger.log("DefaultICEManager", "onCallStateChanged: 3 ")
                // Called both in case idle in incoming/outgoing call
                service.getListener()?.onCallStateChanged(
                    service.getPhoneNumber(),
                    service.getServicePhoneState() == ICEDuringCallServiceBase.ServicePhoneState.DURING_INCOMING_CALL || service.getServicePhoneState() == ICEDuringCallServiceBase.ServicePhoneState.RINGING_INCOMING,
                    subscriptionId
                )

                // The listener is called before these lines run, so the incoming flag is computed
                // from the pre-idle state. Afterwards the subscription is released (-1) so the
                // next call can adopt any subscription.
                service.setServicePhoneState(ICEDuringCallServiceBase.ServicePhoneState.IDLE)
                service.setSubscriptionId(-1)
                service.notifyStateChanged()
                service.reset()
            } else if (state == TelephonyManager.CALL_STATE_IDLE && service.getServicePhoneState() == ICEDuringCallServiceBase.ServicePhoneState.IDLE && service.getSubscriptionId() != -1) {
                // This branch runs on IDLE while the service is IDLE but still holds a
                // subscription. It reports a start and an end (incoming=true) back to back, using
                // the fallback number when none is stored.
                Logger.log("DefaultICEManager", "onCallStateChanged: 4 ")
                if(service.getPhoneNumber().isNullOrBlank() ){
                    service.setPhoneNumber(service.getFallbackPhoneNumber())
                }
                Logger.log("DefaultICEManager"," onIncomingCall CALL_STATE_IDLE " + service.getPhoneNumber() + ": fallbackPhoneNumber:" + service.getFallbackPhoneNumber() + " associatedPhoneNumber: ${associatedPhoneNumber} detected: " + service.getDetectedPhoneNumber())
                service.getListener()?.onCallStarted(
                    service.getPhoneNumber(), subscriptionId
                )

                service.getListener()?.onCallStateChanged(
                    service.getPhoneNumber(),
                    true, subscriptionId
                )
                // Unlike the branch above, this one leaves the subscription id and the phone state
                // as they are before calling reset.
                service.reset()
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK && service.getServicePhoneState() == ICEDuringCallServiceBase.ServicePhoneState.IDLE) {
                // OFFHOOK straight from IDLE means no ringing was seen. The call is recorded as
                // DURING_INCOMING_CALL, and onCallStarted and onCallEnded fire one after the
                // other.
                Logger.log("DefaultICEManager", "onCallStateChanged: 5 ")
                if(service.getPhoneNumber().isNullOrBlank()){
                    service.setPhoneNumber(service.getFallbackPhoneNumber())
                }

                service.setServicePhoneState(ICEDuringCallServiceBase.ServicePhoneState.DURING_INCOMING_CALL)
                service.notifyStateChanged()
                // Called both in case of outgoing & incoming call
                Logger.log("DefaultICEManager"," onIncomingCall CALL_STATE_OFFHOOK " + service.getPhoneNumber() + ": fallback: " + service.getFallbackPhoneNumber() + " detected: " + service.getDetectedPhoneNumber())
                service.getListener()?.onCallStarted(
                    service.getPhoneNumber(), subscriptionId
                )

                service.getListener()?.onCallEnded(
                    service.getPhoneNumber(), subscriptionId
                )
            } else {
                // Any other combination is only logged, for example a repeated RINGING while
                // RINGING_INCOMING, or OFFHOOK while DURING_INCOMING_CALL.
                val servicePhoneState = service.getServicePhoneState()
                val currentSubscriptionId = service.getSubscriptionId()
                Logger.log(
                    "DefaultICEManager",
                    "onCallStateChanged: NONE::$state + $servicePhoneState + $currentSubscriptionId "
                )
            }
        }
    }
}
