package ai.sync.callinterceptor

import android.app.Service
import app.sim.CallEventListener

/**
 * The during-call service's call-tracking state: the call's phase, its number and the SIM
 * subscription it runs on (-1 while no call is tracked). The SIM call-state listeners read and
 * move this state and report the call's events to [getListener].
 */
abstract class ICEDuringCallServiceBase : Service() {

    enum class ServicePhoneState {
        IDLE,
        OUTGOING,
        RINGING_OR_DURING_OUTGOING_CALL,
        RINGING_INCOMING,
        DURING_INCOMING_CALL
    }

    private var servicePhoneState = ServicePhoneState.IDLE
    private var phoneNumber: String? = null
    private var subscriptionId = -1

    /** Receives the call's start, ringing, end and state changes; null while nobody listens. */
    abstract fun getListener(): CallEventListener?

    /** The number to report when the telephony events carry none. */
    abstract fun getFallbackPhoneNumber(): String?

    /** The number the service detected for the call by other means (e.g. the call log). */
    abstract fun getDetectedPhoneNumber(): String?

    /** Called after each change of the service phone state. */
    abstract fun notifyStateChanged()

    fun getServicePhoneState(): ServicePhoneState = servicePhoneState

    fun setServicePhoneState(state: ServicePhoneState) {
        servicePhoneState = state
    }

    fun getPhoneNumber(): String? = phoneNumber

    fun setPhoneNumber(number: String?) {
        phoneNumber = number
    }

    fun getSubscriptionId(): Int = subscriptionId

    fun setSubscriptionId(id: Int) {
        subscriptionId = id
    }

    /** Forgets the finished call's number; the phase and subscription are reset by the caller. */
    open fun reset() {
        phoneNumber = null
    }
}
