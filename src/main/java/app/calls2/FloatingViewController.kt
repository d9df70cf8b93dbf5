/*
 * Drives the per-number floating call windows from call phase events. Each call callback records
 * the current ActiveCall, and startCallWithId starts the during-call service and registers a
 * holder listener for that number. Once the view is added, its state callbacks feed
 * handleStateChanged, which keeps the last open state per number, dismisses collapsed views that
 * no longer fit the call phase, and fires the pending action when its condition and phase match.
 * stopListeningViewState undoes the registration when the view goes away. Both maps are keyed by
 * the normalized number, so lookups must normalize first.
 */
package app.calls2

import ai.sync.calls.callinterceptor.ICEDuringCallService
import android.app.Application
import android.util.Log
import floating.FloatingView
import app.fullreport.di2.FloatingViewsHolder
import app.locale.config.LayoutDirectionObserver
import app.util2.PhoneFormatter
import app.util2.observeOnMainObservable
import java.util.HashMap

class FloatingViewController(
    private val app: Application,
    private val viewsHolder: FloatingViewsHolder,
    private val phoneNumberHelper: PhoneFormatter,
    private val layoutDirectionObserver: LayoutDirectionObserver
) : CallFloatingViewController {
    /**
     * Latest phase event. It is null until the first call callback, and handleStateChanged treats
     * null like a finished call when deciding to dismiss.
     */
    private var currentCall: ActiveCall? = null
    /**
     * At most one deferred show action, set by showAction and consumed the first time its
     * condition passes on a view state change.
     */
    private var pendingAction: FloatingViewAction? = null

    /**
     * Last non-closing state and its view callback per normalized number; read by actions and
     * cleared per number by stopListeningViewState.
     */
    private val floatingViewStates = HashMap<String, FloatingViewStateWithListener>()
    /**
     * Holder listener per normalized number, kept so it can be replaced or removed later.
     */
    private val viewListeners = HashMap<String, FloatingViewsHolder.FloatingViewsListener>()

    init {
        subscribeToLayoutDirection()
    }

    /**
     * Each view event goes into handleStateChanged with its FloatingViewState and this same
     * listener object, so the stored listener can later be detached from the view.
     */
    private fun createViewCallback(
        phoneNumber: String,
        view: FloatingView
    ): FloatingView.Listener {
        val listener = object : FloatingView.Listener {
            override fun onCollapsing() {
                handleStateChanged(
                    phoneNumber,
                    view,
                    this,
                    FloatingViewState.COLLAPSING
                )
            }

            override fun onCollapsed() {
                handleStateChanged(
                    phoneNumber,
                    view,
                    this,
                    FloatingViewState.COLLAPSED
                )
            }

            override fun onClosing() {
                handleStateChanged(
                    phoneNumber,
                    view,
                    this,
                    FloatingViewState.CLOSING
                )
            }

            override fun onExpanded() {
                handleStateChanged(
                    phoneNumber,
                    view,
                    this,
                    FloatingViewState.EXPANDED
                )
            }

            override fun onExpanding() {
                handleStateChanged(
                    phoneNumber,
                    view,
                    this,
                    FloatingViewState.EXPANDING
                )
            }

            override fun onClosed() {
                handleStateChanged(
                    phoneNumber,
                    view,
                    this,
                    FloatingViewState.CLOSED
                )
            }
        }
        return listener
    }

    /**
     * phoneNumber arrives already normalized from startListeningViewState, and each callback
     * ignores events whose phone differs from it.
     */
    private fun createViewListener(phoneNumber: String): FloatingViewsHolder.FloatingViewsListener {
        val listener = object : FloatingViewsHolder.FloatingViewsListener {
            override fun onUpdated(phone: String, view: FloatingView) {
                if (phone == phoneNumber) {
                    Log.v("FloatingViewController", "onCreateError")
                    stopListeningViewState(phoneNumber)
                }
            }

            override fun onAdded(phone: String, view: FloatingView) {
                if (phone == phoneNumber) {
                    Log.v("FloatingViewController", "onAdded")
                    // The view is fetched again from the holder and the state callback is attached
                    // to it. The view is then reported as COLLAPSED at once, so the dismiss and
                    // pending-action rules run for its start state.
                    viewsHolder.getView(phoneNumber)?.let { floatingView ->
                        val listener = createViewCallback(
                            phoneNumber,
                            floatingView
                        )
                        floatingView.addListener(listener)
                        handleStateChanged(
                            phoneNumber,
                            view,
                            listener,
                            FloatingViewState.COLLAPSED
                        )
                    }
                }
            }

            override fun onRemoved(phone: String, view: FloatingView) {
                if (phone == phoneNumber) {
                    Log.v("FloatingViewController", "onRemoved")
                    stopListeningViewState(phoneNumber)
                }
            }
        }
        return listener
    }

    /**
     * A new call drops any pending action left from the previous one.
     */
    override fun onOutgoingCall(phoneNumber: String) {
        currentCall = ActiveCall(phoneNumber, CallPhase.OUTGOING)
        pendingAction = null
        logCallState()
    }

    override fun onIncomingCall(phoneNumber: String) {
        currentCall = ActiveCall(phoneNumber, CallPhase.INCOMING)
        pendingAction = null
        logCallState()
    }

    /**
     * Answering keeps pendingAction, so an action queued while ringing can still run after the
     * answer.
     */
    override fun onCallAnswered(phoneNumber: String) {
        currentCall = ActiveCall(phoneNumber, CallPhase.ANSWERED)
        logCallState()
    }

    /**
     * Marks the call FINISHED, so any later collapse dismisses the view and SHOW_AFTER_CALL
     * actions may run.
     */
    override fun onCallFinished(phoneNumber: String, animated: Boolean) {
        currentCall = ActiveCall(phoneNumber, CallPhase.FINISHED)
        logCallState()
    }

    private fun logCallState() {
        Log.v("FloatingViewController", "onActiveCallStateChanged: ${currentCall?.state}")
    }


    private fun handleStateChanged(
        phoneNumber: String,
        view: FloatingView,
        listener: FloatingView.Listener,
        state: FloatingViewState
    ) {
        Log.v("FloatingViewController", "onStateChanged: $state")
        val normalizedPhone = phoneNumberHelper.normalizeNumber(phoneNumber)
        // CLOSING and CLOSED are not stored, so a closing view keeps its last open state in the
        // map until stopListeningViewState removes the entry.
        if ((state != FloatingViewState.CLOSING) && (state != FloatingViewState.CLOSED)) {
            floatingViewStates[normalizedPhone] =
                FloatingViewStateWithListener(
                    phoneNumber,
                    state,
                    listener
                )
        }
        // While ringing, every collapse dismisses the view. After an answer, only views for a
        // number other than the answered one are dismissed.
        when (currentCall?.state) {
            CallPhase.INCOMING -> {
                if (state == FloatingViewState.COLLAPSED) {
                    Log.v("FloatingViewController", "onStateChanged: INCOMING & COLLAPSED -> onDismiss")
                    viewsHolder.getDelegateForView(view)?.dismiss()
                }
            }
            CallPhase.ANSWERED -> {
                if (state == FloatingViewState.COLLAPSED &&
                    (currentCall?.phoneNumber?.let { answeredNumber ->
                        !phoneNumberHelper.samePhoneNumber(answeredNumber, phoneNumber)
                    } == true)
                ) {
                    Log.v("FloatingViewController", "onStateChanged: ANSWERED & COLLAPSED -> onDismiss")
                    viewsHolder.getDelegateForView(view)?.dismiss()
                }
            }
            else -> {
                /* do nothing */
            }
        }
        // With no call recorded or the call finished, any collapse dismisses the view; this check
        // runs apart from the when above.
        if ((state == FloatingViewState.COLLAPSED) &&
            ((currentCall == null) || (currentCall?.state == CallPhase.FINISHED))
        ) {
            Log.v("FloatingViewController", "onStateChanged: COLLAPSED & FINISHED -> onDismiss")
            viewsHolder.getDelegateForView(view)?.dismiss()
        }
        // Once the condition passes, the action is cleared before the number and phase checks, so
        // it is used up even when they fail. Example: SHOW_AFTER_CALL for X runs if call X is
        // FINISHED. The same action while X is still ANSWERED is dropped without running.
        pendingAction?.let { action ->
            if (action.condition(state, currentCall)) {
                val actionType = action.actionType
                val actionPhone = action.phoneNumber
                pendingAction = null
                currentCall?.let { call ->
                    if (phoneNumberHelper.samePhoneNumber(call.phoneNumber, actionPhone)) {
                        when (actionType) {
                            ShowCondition.SHOW_INCOMING_CALL ->
                                if (call.state == CallPhase.INCOMING) {
                                    Log.v("FloatingViewController", "onStateChanged: SHOW_INCOMING_CALL")
                                    action.action()
                                }
                            ShowCondition.SHOW_DURING_CALL ->
                                if (call.state == CallPhase.ANSWERED || call.state == CallPhase.OUTGOING) {
                                    Log.v("FloatingViewController", "onStateChanged: SHOW_DURING_CALL")
                                    action.action()
                                }
                            ShowCondition.SHOW_AFTER_CALL ->
                                if (call.state == CallPhase.FINISHED) {
                                    Log.v("FloatingViewController", "onStateChanged: SHOW_AFTER_CALL")
                                    action.action()
                                }
                        }
                    }
                }
            }
        }
    }

    /**
     * A new holder listener replaces any earlier one for this number, which is first detached from
     * the holder, so the controller keeps at most one per number.
     */
    private fun startListeningViewState(phoneNumber: String) {
        // 1. Start listen
        Log.v("FloatingViewController", "startListenViewState")
        val normalizedPhone = phoneNumberHelper.normalizeNumber(phoneNumber)

        val listener = createViewListener(normalizedPhone)
        viewListeners.put(normalizedPhone, listener)?.let { viewsHolder.removeListener(it) }
        viewsHolder.addListener(listener)
        Log.e("FloatingViewController", "startListenViewState: " +
                "${floatingViewStates.size}, ${viewListeners.size}, ${viewsHolder.describe()}")
    }

    /**
     * Removes the state entry and detaches its view callback if the holder still has the view,
     * then drops the holder listener; missing entries are skipped.
     */
    private fun stopListeningViewState(phoneNumber: String) {
        // 2. Stop listen
        Log.v("FloatingViewController", "stopListenViewState")
        val normalizedPhone =
            phoneNumberHelper.normalizeNumber(phoneNumber)
        val listener = floatingViewStates.remove(normalizedPhone)?.listener
        viewsHolder.getView(normalizedPhone)?.let { floatingView ->
            listener?.let { floatingView.removeListener(listener) }
        }
        viewListeners.remove(normalizedPhone)?.let { viewsHolder.removeListener(it) }
    }

    /**
     * Starts the during-call service for this call, then registers the holder listener that
     * attaches state callbacks once the number's view is added.
     */
    override fun startCallWithId(phoneNumber: String, callId: String) {
        with(ICEDuringCallService) {
            Log.v("FloatingViewController", "showFloatingView isActive : $isActive")
            startCall(app, phoneNumber, callId)
        }
        startListeningViewState(phoneNumber)
    }

    /**
     * skip(1) ignores the first emission, so only later layout direction changes dismiss every
     * open floating view.
     */
    private fun subscribeToLayoutDirection() =
        layoutDirectionObserver.observable
            .skip(1)
            .observeOnMainObservable()
            .subscribe {
                viewsHolder.getDelegates().forEach { it.dismiss() }
            }

    /**
     * When the during-call service is running, it is asked to stop for this number; otherwise the
     * view's delegate in the holder is dismissed directly.
     */
    override fun setHidden(phoneNumber: String, animated: Boolean) {
        with(ICEDuringCallService) {
            Log.v("FloatingViewController", "dismiss isActive : $isActive")
            if (isActive) {
                stopCall(app, phoneNumber, animated)
            } else {
                Log.v("FloatingViewController", "dismiss: directly")
                viewsHolder.getDelegate(phoneNumber)?.dismiss()
            }
        }
    }

    /**
     * Snapshot of the stored non-closing states, with each number as stored by handleStateChanged.
     */
    override val actions: List<FloatingViewStateWithNumber> get() {
        Log.v("FloatingViewController", "getFloatingViewState: " +
                "${floatingViewStates.size}, ${viewListeners.size}, ${viewsHolder.describe()}")
        return floatingViewStates.values.map { FloatingViewStateWithNumber(it.phoneNumber, it.state) }
    }

    /**
     * Replaces any pending action, and null clears it. The action is evaluated on the next view
     * state change, not here.
     */
    override fun showAction(action: FloatingViewAction?) {
        pendingAction = action
    }
}
