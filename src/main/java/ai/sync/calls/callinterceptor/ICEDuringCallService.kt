package ai.sync.calls.callinterceptor

import ai.sync.callinterceptor.ICEDuringCallServiceBase
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.telephony.TelephonyManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.calls2.CallStateStore
import app.calls2.PhoneStateWithNumber
import app.fullreport.di2.FloatingViewsHolder
import app.sim.CallEventListener
import app.sim.CallState
import app.sim.CallStateRouter
import app.sim.SimCallMonitor
import app.sim.observeCallStates
import io.reactivex.disposables.Disposable
import dagger.android.AndroidInjection
import floating.FloatingDelegate
import floating.FloatingView
import javax.inject.Inject
import javax.inject.Provider

/**
 * The during-call service. startCall shows the caller's floating view over other apps (one view a
 * number, through a new FloatingDelegate each time), stopCall dismisses it, and the service stops
 * itself once no floating view is left and no call is followed. While it runs it follows the SIM
 * cards' call states (SimCallMonitor, CallStateRouter): it holds the call's phase for the call-state
 * listeners (ICEDuringCallServiceBase), which tell [callEventListener] of the call's events, and
 * publishes each change to the CallStateStore.
 */
class ICEDuringCallService : ICEDuringCallServiceBase() {

    @Inject
    lateinit var floatingDelegates: Provider<FloatingDelegate>

    @Inject
    lateinit var floatingViewsHolder: FloatingViewsHolder

    @Inject
    lateinit var callStateStore: CallStateStore

    /** The SIM cards' call states, which the service follows while it runs. */
    @Inject
    lateinit var callMonitor: SimCallMonitor

    private val callStateRouter = CallStateRouter()

    private var callStates: Disposable? = null

    /** The ICE manager told of the call's events; null while nobody listens. */
    var callEventListener: CallEventListener? = null

    private var lastStartedNumber: String? = null

    private val lifecycleRegistry: LifecycleRegistry

    /** Lives from onCreate to onDestroy; the dialogs that the service opens follow it. */
    val lifecycleOwner: LifecycleOwner = object : LifecycleOwner {
        override fun getLifecycle(): Lifecycle = lifecycleRegistry
    }

    init {
        lifecycleRegistry = LifecycleRegistry(lifecycleOwner)
    }

    private val viewsListener = object : FloatingViewsHolder.FloatingViewsListener {
        override fun onUpdated(tag: String, view: FloatingView) = stopIfNoView()
        override fun onAdded(tag: String, view: FloatingView) = Unit
        override fun onRemoved(tag: String, view: FloatingView) = stopIfNoView()
    }

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
        floatingViewsHolder.addListener(viewsListener)
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        isActive = true
        callStates = callMonitor.observeCallStates().subscribe(::onCallState)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val phone = intent?.getStringExtra(EXTRA_CALLER_PHONE)
        when {
            intent?.action == ACTION_WATCH_CALL -> Unit
            // A dialled number: the phone's going off hook then is this outgoing call (CallStateListenerFactory).
            intent?.action == ACTION_DIAL_CALL -> if (getServicePhoneState() == ICEDuringCallServiceBase.ServicePhoneState.IDLE) {
                setServicePhoneState(ICEDuringCallServiceBase.ServicePhoneState.OUTGOING)
                setPhoneNumber(phone)
                notifyStateChanged()
            }
            phone == null -> stopIfNoView()
            intent.action == ACTION_START_CALL -> {
                lastStartedNumber = phone
                if (!floatingDelegates.get().show(intent)) stopIfNoView()
            }
            intent.action == ACTION_STOP_CALL -> {
                floatingViewsHolder.getDelegate(phone)?.dismiss(intent)
                stopIfNoView()
            }
        }
        return START_NOT_STICKY
    }

    /** Each call state goes to the listener of its SIM; once the phone is idle the service may stop. */
    private fun onCallState(state: CallState) {
        callStateRouter.dispatchCallState(this, state)
        if (state.state == TelephonyManager.CALL_STATE_IDLE) stopIfNoView()
    }

    /** Stops once no floating view is left and no call is followed. */
    private fun stopIfNoView() {
        if (floatingViewsHolder.getDelegates().isEmpty() && getServicePhoneState() == ICEDuringCallServiceBase.ServicePhoneState.IDLE) stopSelf()
    }

    override fun onDestroy() {
        isActive = false
        callStates?.dispose()
        callStateRouter.clearCallStates()
        floatingViewsHolder.removeListener(viewsListener)
        floatingViewsHolder.getDelegates().forEach { it.dismiss() }
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun getListener(): CallEventListener? = callEventListener

    /** The number of the last call that the service was started for, else the one the call screening service saw. */
    override fun getFallbackPhoneNumber(): String? = lastStartedNumber ?: callStateStore.callPhoneNumber

    override fun getDetectedPhoneNumber(): String? = lastStartedNumber

    override fun notifyStateChanged() {
        callStateStore.phoneStateSubject.onNext(PhoneStateWithNumber(getServicePhoneState(), getPhoneNumber()))
    }

    companion object {
        private const val ACTION_START_CALL = "ai.sync.calls.callinterceptor.START_CALL"
        private const val ACTION_STOP_CALL = "ai.sync.calls.callinterceptor.STOP_CALL"
        private const val ACTION_WATCH_CALL = "ai.sync.calls.callinterceptor.WATCH_CALL"
        private const val ACTION_DIAL_CALL = "ai.sync.calls.callinterceptor.DIAL_CALL"
        private const val EXTRA_CALLER_PHONE = "EXTRA_CALLER_PHONE"
        private const val EXTRA_CALL_ID = "EXTRA_CALL_ID"

        /** True between the service's onCreate and onDestroy. */
        @Volatile
        var isActive = false
            private set

        /** Starts the service for a call that rings or goes off hook: it follows the call until the phone is idle. */
        fun watchCall(context: Context) {
            context.startService(Intent(context, ICEDuringCallService::class.java).setAction(ACTION_WATCH_CALL))
        }

        /** Starts the service for a call that the user dials to [phoneNumber]: it follows the call as outgoing. */
        fun dialCall(context: Context, phoneNumber: String) {
            context.startService(Intent(context, ICEDuringCallService::class.java).setAction(ACTION_DIAL_CALL)
                .putExtra(EXTRA_CALLER_PHONE, phoneNumber))
        }

        /**
         * Shows the floating view of the call with this number and id.
         */
        fun startCall(context: Context, phoneNumber: String, callId: String) {
            context.startService(
                Intent(context, ICEDuringCallService::class.java)
                    .setAction(ACTION_START_CALL)
                    .putExtra(EXTRA_CALLER_PHONE, phoneNumber)
                    .putExtra(EXTRA_CALL_ID, callId)
            )
        }

        /**
         * Dismisses the floating view of this number once it is collapsed; one that the user has
         * open stays until it collapses. The view has no dismiss animation, so animated changes
         * nothing.
         */
        fun stopCall(context: Context, phoneNumber: String, animated: Boolean) {
            context.startService(
                Intent(context, ICEDuringCallService::class.java)
                    .setAction(ACTION_STOP_CALL)
                    .putExtra(EXTRA_CALLER_PHONE, phoneNumber)
            )
        }
    }
}
