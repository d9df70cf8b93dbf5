/*
 * Tracks phone call events to record each call in the local call store, show caller overlays (an
 * incoming-call dialog and a floating in-call view) and open an after-call screen once the call is
 * over. onCallStarted and onCallRinging begin a call: they reset the per-call state, save a
 * CallInfo row under a fresh UUID and look up the contact. onCallEnded marks the call answered and
 * shows the floating view. onCallStateChanged closes the call: it rewrites the row's type and
 * duration, then opens the after-call screen and syncs. These callbacks share mutable per-call
 * fields that the start callbacks clear and the later callbacks read. Every overlay passes through
 * runIfPermitted. When a floating view is expanded or collapsed, the overlay is queued as a
 * FloatingViewAction whose condition accepts only the CLOSED state.
 */
package app.calls2

import ai.sync.calls.ads.AdPlacement
import ai.sync.calls.ads.AdsManager
import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.annotation.RequiresPermission
import androidx.annotation.UiThread
import analytics.AnalyticsTracker
import app.contacts.di.SyncLocalCallsUseCase
import app.workspace2.WorkspacePreferences
import app.workspace2.hasActiveWorkspace
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import contact2.Contact
import java.util.UUID
import java.util.concurrent.TimeUnit
import app.util2.PhoneFormatter
import app.util2.currentTimeMillis
import app.util2.millisToSeconds
import app.util2.observeOnMain
import app.util2.subscribeCompletableLogged
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeOnIo
import app.util2.subscribeSingleOnMain as subscribeOnSuccess
import app.util2.completionAsBoolean
import app.context.di.UserStorage
import app.di.services2.CallEnder
import app.contacts.dao.ContactRepository
import app.contacts.dao.getContactByPhone
import app.call.dialog.IncomingCallDialog
import app.sync4.SyncStatus
import app.sim.CallEventListener
import app.sim.SimCardManager
import accountsettings2.AccountSettingsView
import app.database.CallDao
import permission.CallPermissions
import app.inject.services.BlockNotificationHelper
import app.di4.DebugLogger
import app.calllog.DefaultIceManager
import app.aftercall2.AfterCallLauncher
import app.injection.receiver.SmsScheduler
import app.lanvorix.CallInfo
import app.lanvorix.CallType
import app.lanvorix.DeviceCallInfo
import com.gojuno.koptional.Optional
import app.contacts.lookup.PhoneLookupService
import com.gojuno.koptional.rxjava2.filterSome
import app.config.remote.RemoteConfigManager

class DefaultICEManager(
    private val application: Application,
    private val checkPermissionUseCase: CallPermissions,
    private val activityNavigationManager: AfterCallLauncher,
    private val phoneNumberHelper: PhoneFormatter,
    private val localCallRepository: CallDao,
    private val localContactRepository: ContactRepository,
    private val loadContactInfoUseCase: PhoneLookupService,
    private val syncUseCase: SyncLocalCallsUseCase,
    private val userSettings: UserStorage,
    private val telephonyHelper: CallEnder,
    private val settingsRepository: AccountSettingsView,
    private val smsAssistantManager: SmsScheduler,
    private val analyticsTracker: AnalyticsTracker,
    private val _floatingViewController: CallFloatingViewController,
    private val simCardManager: SimCardManager,
    private val blockNotification: BlockNotificationHelper,
    private val callsWatcher: DefaultIceManager,
    private val workspaceManager: WorkspacePreferences,
    private val adsManager: AdsManager,
    private val remoteConfigs: RemoteConfigManager
) : CallEventListener {

    /**
     * A single dialog instance is built from the application context and reused for every call. It
     * is only shown or dismissed, never rebuilt.
     */
    private val incomingCallView: IncomingCallDialog = IncomingCallDialog(application)

    /**
     * Every floating-view operation in this class goes through this wrapper, which is built from
     * the controller and the permission use case, rather than through the raw controller.
     */
    private val floatingViewManager = PermissionCheckingViewController(_floatingViewController, checkPermissionUseCase)

    // Result of ending a call from a blocked contact; when set, the finished call is stored as missed
    private var missedCallsOnly = false

    /**
     * The row most recently built by saveCallInfoAsync for the current call. It is assigned before
     * the database write finishes. onCallStateChanged reads it to find the row's uuid and to
     * measure duration from callDate, and null there means no row was saved for this call.
     */
    private var pendingCallInfo: CallInfo? = null

    /**
     * Cached contact lookup for the current call. Null means no lookup has finished yet, while an
     * empty Optional means the lookup found no contact. getContactInfo returns the cached value
     * without querying again.
     */
    private var contactInfo: Optional<Contact>? = null

    /**
     * Set only by onCallEnded. At call end it decides whether an incoming call is stored as
     * MISSED, and it is passed to SMS scheduling.
     */
    private var callAnswered = false

    /**
     * Set as the first step of onCallStateChanged. showIncomingCallDirect checks it, so a dialog
     * whose async lookup completes after the call has ended is not shown.
     */
    private var callFinished = false

    /**
     * Called first by both start callbacks, so no flag, cached contact or pending row from the
     * previous call leaks into the new one.
     */
    private fun resetCallState() {
        pendingCallInfo = null
        contactInfo = null
        callAnswered = false
        callFinished = false
        missedCallsOnly = false
    }

    /**
     * Runs action only if the async allow-check yields true and a workspace is active. The
     * workspace is read when the result arrives, not when this method is called. Because
     * checkAllowedAsync turns lookup errors into true, a failing lookup still lets the action run
     * whenever a workspace is active.
     */
    private fun runIfPermitted(normalizedPhoneNumber: String, simSubscriptionId: Int?, action: () -> Unit) {
        checkAllowedAsync(normalizedPhoneNumber, simSubscriptionId)
            .subscribeOnSuccess {
                val hasWorkspace = workspaceManager.hasActiveWorkspace
                if (it && hasWorkspace) {
                    action()
                }
            }
    }

    /**
     * Builds a fresh row with empty name, thumbnail and job title and a duration of 0. A null uuid
     * gets a random one. simPhone is null when the subscription is unknown or its SIM reports no
     * number. callDate is the start time later used to estimate duration.
     */
    private fun createCallInfo(uuid: String?, phoneNumber: String, type: CallType, subscriptionId: Int? ): CallInfo {
        val simPhone = simCardManager.getSimCardBySubscriptionId(subscriptionId)?.number?.let {
            phoneNumberHelper.formatForDisplay(
                it
            )
        }
        val now = currentTimeMillis()
        // formattedPhone comes from formatNumber and normalizedPhone from formatForDisplay. The
        // rest of the class uses the formatForDisplay string as its lookup key.
        val phoneNumberFormatted = phoneNumberHelper.formatNumber(phoneNumber)
        val numberFormatted = phoneNumberHelper.formatForDisplay(phoneNumber)
        return CallInfo(
            name = "",
            phoneNumber = phoneNumber,
            formattedPhone = phoneNumberFormatted,
            normalizedPhone = numberFormatted,
            uuid = uuid ?: UUID.randomUUID().toString(),
            duration = 0,
            callDate = System.currentTimeMillis(),
            callType = type,
            thumbnail = "",
            jobTitle = "",
            callNotShow = false,
            simSubscriptionId = subscriptionId,
            simPhone = simPhone,
            syncStatus = SyncStatus.create(now, now, 0, false)
        )
    }

    /**
     * Prefers the cached contact. Otherwise it queries the repository scoped by the workspace
     * preferences. The query result is not written back to contactInfo here.
     */
    private fun getContactInfo(normalizedPhoneNumber: String): Single<Optional<Contact>> {
        return contactInfo?.let { Single.just(it) } ?: localContactRepository.getContactByPhone(
            workspaceManager,
            normalizedPhoneNumber
        )
    }

    private fun hasPermissions() = checkPermissionUseCase.isCallerIdReady()
    /**
     * A null or negative subscription id counts as active without asking the SIM manager; for
     * example, -1 gives true. Only ids of 0 or more are checked with isSubscriptionActive, and the
     * result is logged.
     */
    private fun isSimCardActive(subscriptionId: Int?) =
        (if (subscriptionId != null && subscriptionId >= 0)
            simCardManager.isSubscriptionActive(subscriptionId, true) else true).also {
                DebugLogger.logDebug(
                    TAG,
                    "isSimCardActive : $it :  $subscriptionId"
                )
            }

    /**
     * Besides a non-empty number, it requires sync to be enabled and the user to be logged in.
     * Every callback returns early when this fails, so nothing is recorded for a logged-out user.
     */
    private fun isValidPhone(phone: String?) =
        !phone.isNullOrEmpty() && userSettings.isSyncEnabledValue() && userSettings.isLoggedIn()

    /**
     * Builds the after-call step run at call end. shouldOpen is false when any floating view was
     * expanded or expanding at that moment. If true, it hides the floating view for the number and
     * opens the after-call screen at once. If false and no existing floating action matches the
     * number, it queues the opening until the view is CLOSED. Otherwise it does nothing. In the
     * shown calls, mgr is always this instance.
     */
    private fun createAfterCallRunnable(shouldOpen: Boolean, mgr: DefaultICEManager, phoneNumber: String, normalizedPhoneNumber: String, subscriptionId: Int?, floatingWidgetShowed: ArrayList<String>, callUuid: String): () -> Unit {
        return {
            if (shouldOpen) {
                DebugLogger.logDebug(TAG, "onPhoneCallFinished: openAfterCall")
                mgr.floatingViewManager.setHidden(phoneNumber, true)
                mgr.openAfterCallDirect(callUuid, normalizedPhoneNumber, subscriptionId)
            } else if (floatingWidgetShowed.none { mgr.phoneNumberHelper.samePhoneNumber(phoneNumber, it) }) {
                DebugLogger.logDebug(TAG, "onPhoneCallFinished: submit to openAfterCall")
                mgr.floatingViewManager.showAction(FloatingViewAction(
                    phoneNumber = phoneNumber,
                    action = {
                        mgr.floatingViewManager.setHidden(phoneNumber, true)
                        mgr.openAfterCallDirect(callUuid, normalizedPhoneNumber, subscriptionId)
                    },
                    actionType = ShowCondition.SHOW_AFTER_CALL,
                    condition = { floatingViewState, _ -> floatingViewState == FloatingViewState.CLOSED }
                ))
            } else {
                DebugLogger.logDebug(TAG, "onPhoneCallFinished: do not submit to openAfterCall")
            }
        }
    }

    /**
     * Does nothing unless the after-call setting is on and runIfPermitted allows it. It then picks
     * a launch delay from the after-call ad waterfall's state: a loaded ad waits one remote-config
     * delay, and a pending ad destroys the waterfall returned by createWaterfall and waits
     * another. With no waterfall, or one in neither state, it launches immediately.
     */
    private fun openAfterCallDirect(callUuid: String, normalizedPhoneNumber: String, subscriptionId: Int?) {
        DebugLogger.logDebug(TAG, "openAfterCall")
        if (settingsRepository.isAfterCallEnabled) {
            runIfPermitted(normalizedPhoneNumber, subscriptionId) {
                val waterfall = adsManager.getWaterfall(AdPlacement.AFTER_CALL_BOTTOM)
                if (waterfall?.isLoaded() == true) {
                   // A missing remote-config value yields null, which becomes a 0 ms timer, so the
                   // launch still goes through the timer.
                   Completable.timer(remoteConfigs.getLong2("time_to_delay_after_call_if_ad_in_progress_ms") ?: 0L, TimeUnit.MILLISECONDS)
                        .subscribeCompletableOnMain {
                            activityNavigationManager.launchAfterCall(callUuid)
                        }
                } else if (waterfall?.isPending() == true) {
                    adsManager.createWaterfall(AdPlacement.AFTER_CALL_BOTTOM)?.destroy()
                    val timeout = remoteConfigs.getLong2("time_to_delay_after_call_if_no_ad_ms")
                    Completable.timer(timeout ?: 0L, TimeUnit.MILLISECONDS)
                        .subscribeCompletableOnMain {
                            activityNavigationManager.launchAfterCall(callUuid)
                        }
                } else {
                    activityNavigationManager.launchAfterCall(callUuid)
                }
            }
        }
    }

    /**
     * Fire-and-forget variant: write errors are only logged. pendingCallInfo is still set
     * synchronously by saveCallInfoAsync.
     */
    private fun saveCallInfo(uuid: String?, phoneNumber: String, type: CallType, simCardId: Int?) {
         saveCallInfoAsync(uuid, phoneNumber, type, simCardId)
        .subscribeCompletableLogged()
    }

    private fun saveCallInfoAsync(
        uuid: String?,
        phoneNumber: String,
        type: CallType,
        simCardId: Int?
    ): Completable {
        val callInfo = createCallInfo(uuid, phoneNumber, type, simCardId)
        // Assigned before the Completable is subscribed, so callers can read pendingCallInfo right
        // after this returns, even if the database write later fails.
        pendingCallInfo = callInfo
        return localCallRepository.setCall(callInfo)
    }

    private fun showCallDialogWhenReady(normalizedPhoneNumber: String, subscriptionId: Int?, send: () -> Unit) {
        runIfPermitted(normalizedPhoneNumber, subscriptionId, send)
    }

    /**
     * Maps the contact to an allow flag and logs it. Any lookup error becomes true, so overlays
     * still appear when the contact cannot be read.
     */
    private fun checkAllowedAsync(normalizedPhoneNumber: String, subscriptionId: Int?): Single<Boolean> {
        return getContactInfo(normalizedPhoneNumber)
            .map { isAllowedToShow(it, subscriptionId) }
            .doOnSuccess { logShouldShow(subscriptionId, it) }
            .onErrorReturn { true }
    }

    /**
     * Hides overlays for personal contacts. For example, a contact with isPersonal=true gives
     * false regardless of SIM. No contact, or a non-personal one, gives true only if the SIM check
     * passes.
     */
    private fun isAllowedToShow(contact: Optional<Contact>, subscriptionId: Int?) =
        contact.toNullable()?.isPersonal != true && isSimCardActive(subscriptionId)

    private fun logShouldShow(
        subscriptionId: Int?,
        shouldShow: Boolean?
    ) {
        DebugLogger.logDebug(
            TAG, "shouldShow : $shouldShow $subscriptionId"
        )
    }

    private fun showBlockNotify(context: Context, phone: String) {
        blockNotification.showBlockedNotification(context, phone)
    }

    /**
     * Scans the existing floating actions before showing one for this call. An expanded or
     * expanding view blocks showing. A collapsed or collapsing view for the same number also
     * blocks showing, keeping that view. A collapsed or collapsing view for a different number is
     * hidden. Every scanned number is recorded so that a second queued action for the same number
     * is avoided.
     */
    private fun showFloatingView(phoneNumber: String, callUuid: String, subscriptionId: Int?) {
        var show = true
        val floatingWidgetShowed = arrayListOf<String>()
        DebugLogger.logDebug(TAG, "showFloatingView: ${floatingViewManager.actions.size}")
        floatingViewManager.actions.forEach {
            val callPhoneNumber = it.phoneNumber
            val state = it.state
            floatingWidgetShowed.add(callPhoneNumber)
            DebugLogger.logDebug(
                TAG,
                "showFloatingView: Got floating view state : $state"
            )
            when (state) {
                FloatingViewState.EXPANDING,
                FloatingViewState.EXPANDED -> {
                    DebugLogger.logDebug(
                        TAG,
                        "showFloatingView: Do not show floating view"
                    )
                    show = false
                }
                FloatingViewState.COLLAPSING,
                FloatingViewState.COLLAPSED -> {
                    if (phoneNumberHelper.samePhoneNumber(phoneNumber, callPhoneNumber)) {
                          show = false
                    } else {
                        DebugLogger.logDebug(
                            TAG,
                            "showFloatingView: Dismiss floating view"
                        )
                        floatingViewManager.setHidden(callPhoneNumber, true)
                    }
                }
                else -> {
                }
            }
        }

        val normalizedPhoneNumber = phoneNumberHelper.formatForDisplay(phoneNumber)
        val createFloatingView: () -> Unit = {
            DebugLogger.logDebug(
                TAG,
                "showFloatingView: showFloatingView"
            )
            floatingViewManager.startCallWithId(phoneNumber, callUuid)
        }
        // For example, an expanded view for another number sets show to false. Since no action
        // matches this number, the start is queued until that view is CLOSED. If an action already
        // exists for this number, nothing is queued.
        if (show) {
            runIfPermitted(normalizedPhoneNumber, subscriptionId, createFloatingView)
        } else if (floatingWidgetShowed.none { phoneNumberHelper.samePhoneNumber(phoneNumber, it) }) {
            DebugLogger.logDebug(TAG, "showFloatingView: submit to showFloatingView")
            floatingViewManager.showAction(
                FloatingViewAction(
                    phoneNumber = phoneNumber,
                    action = {
                        runIfPermitted(normalizedPhoneNumber, subscriptionId) {
                            floatingViewManager.startCallWithId(phoneNumber, callUuid)
                        }
                    },
                    actionType = ShowCondition.SHOW_DURING_CALL,
                    condition = { floatingViewState, _ ->
                        floatingViewState == FloatingViewState.CLOSED
                    }
                )
            )
        } else {
            DebugLogger.logDebug(TAG, "showFloatingView: do not submit to showFloatingView")
        }

    }

    /**
     * Runs after async work, so it rechecks caller-ID readiness and callFinished. The dialog is
     * skipped once the call has already ended.
     */
    private fun showIncomingCallDirect(phone: String) {
        if (!hasPermissions()) return
        if (!callFinished) {
            DebugLogger.logDebug(TAG, "showIncomingCall: show: $phone")
            incomingCallView.setPhoneNumber(phone)
            incomingCallView.show()
        } else {
            DebugLogger.logDebug(TAG, "showIncomingCall: skip")
        }
    }


    /**
     * Replaces the estimated duration with the device call log's figure for the last call to this
     * number. An empty result completes with no update, and errors are only logged.
     */
    private fun updateCallDuration(callUuid: String, phone: String) {
        callsWatcher.getLastCall(phone)
            .doOnSubscribe { DebugLogger.logDebug(TAG, "updateDurationAsync: START") }
            .doOnError { DebugLogger.logError(TAG, "updateDurationAsync: error : $it") }
            .doOnSuccess { DebugLogger.logDebug(TAG, "updateDurationAsync: on next : $it") }
            .filterSome()
            .flatMapCompletable {
                updateDurationIfPossible(callUuid, it)
            }
            .doOnComplete { DebugLogger.logDebug(TAG, "updateDurationAsync: DONE") }
            .subscribeCompletableLogged()
    }

    /**
     * Updates only when the device duration is positive and the type is OUTGOING or INCOMING. For
     * example, incoming with 42 writes 42 to the row and tracks call_ended with "42". A duration
     * of 0, null or a MISSED type completes without writing.
     */
    private fun updateDurationIfPossible(callUuid: String, deviceCallInfo: DeviceCallInfo): Completable {
        val duration = deviceCallInfo.duration
        val type = deviceCallInfo.type
        return if (duration != null && duration > 0) {
            when (type) {
                CallType.OUTGOING, CallType.INCOMING -> {
                    DebugLogger.logDebug(
                        TAG,
                        "updateDurationAsync: updateDuration : $duration :: type = $type"
                    )
                    return localCallRepository.updateCallDuration(
                        callUuid,
                        duration
                    ).doOnSubscribe {
                        // Tracked on subscribe, so the event is recorded even if the duration
                        // update then fails.
                        trackCallEnded(duration)
                    }
                }
                else -> {
                Completable.complete()
                }
            }
        } else Completable.complete()
    }

    private fun trackCallEnded(duration: Int) {
        analyticsTracker.trackEvent(
            "call_ended",
            mapOf(EVENT_PARAM_NAME_DURATION to "$duration")
        )
    }

    /**
     * Handles the end of a call: it stores the final type and duration, schedules or cancels SMS,
     * opens the after-call screen and syncs local calls.
     */
    @UiThread
    override fun onCallStateChanged(
        phoneNumber: String?,
        isIncomingCall: Boolean,
        subscriptionId: Int?
    ) {
        DebugLogger.logDebug(TAG, "onPhoneCallFinished")
        // Set before the validity check, so a late incoming dialog is suppressed even when the
        // number is rejected below.
        callFinished = true
        incomingCallView.dismiss()
        if (!isValidPhone(phoneNumber)) return
        floatingViewManager.onCallFinished(phoneNumber!!, isIncomingCall)
        // When the call was ended because the contact is blocked, the pending row is rewritten as
        // MISSED and the method stops. There is then no SMS, after-call screen or sync, and
        // nothing is stored if no row is pending.
        if (missedCallsOnly) {
            pendingCallInfo?.let {
                it.copy(
                    callType = CallType.MISSED
                ).apply {
                    localCallRepository.updateCall(this)
                        .subscribeCompletableLogged()
                }
            }
            return
        }
        var isAllowed = true
        val pendingCall = pendingCallInfo
        val normalizedPhoneNumber = phoneNumberHelper.formatForDisplay(phoneNumber)
        val floatingWidgetShowed = arrayListOf<String>()
        // Same scan as showFloatingView, but every collapsed view is hidden whatever its number.
        // Any expanded or expanding view clears isAllowed, which moves the after-call screen to
        // the queued path.
        floatingViewManager.actions.forEach {
            val callPhoneNumber = it.phoneNumber
            val state = it.state
            floatingWidgetShowed.add(callPhoneNumber)
            DebugLogger.logDebug(
                TAG,
                "onPhoneCallFinished: Got floating view state : $state"
            )
            when (state) {
                FloatingViewState.EXPANDING,
                FloatingViewState.EXPANDED -> {
                    DebugLogger.logDebug(
                        TAG,
                        "onPhoneCallFinished: Do not show after call view"
                    )
                    isAllowed = false
                }
                FloatingViewState.COLLAPSING,
                FloatingViewState.COLLAPSED -> {
                    if (phoneNumberHelper.samePhoneNumber(phoneNumber, callPhoneNumber)) {
                        DebugLogger.logDebug(
                            TAG,
                            "onPhoneCallFinished: Dismiss floating view"
                        )
                        floatingViewManager.setHidden(phoneNumber, true)
                    } else {
                        DebugLogger.logDebug(
                            TAG,
                            "onPhoneCallFinished: Dismiss floating view: number are not the same (maybe on-hold case)"
                        )
                        floatingViewManager.setHidden(callPhoneNumber, true)
                    }
                }
                else -> {
                }
            }
        }
        if (pendingCall != null) {
            val callUuid = pendingCall.uuid

            // Wall-clock time since the row was created, ringing included. For example, 65,500 ms
            // elapsed is passed to millisToSeconds. updateCallDuration may later overwrite it with
            // the device log's duration.
            val durationValue = (System.currentTimeMillis() - pendingCall.callDate).millisToSeconds()

            val updatedCallInfo = pendingCall.copy(
                duration = durationValue
            )
            // Incoming calls schedule the SMS assistant, passing whether the call was answered,
            // behind the same permission check as the overlays.
            if (isIncomingCall) {
                showCallDialogWhenReady(phoneNumberHelper.formatForDisplay(phoneNumber), subscriptionId) {
                    smsAssistantManager.scheduleSmsSending(phoneNumber, subscriptionId, callAnswered)
                }
            }
            // Only an incoming call that was never answered becomes MISSED. Answered incoming
            // calls and all outgoing calls keep their type and cancel any SMS keyed by the
            // display-formatted number.
            val callInfo = if (isIncomingCall && !callAnswered) { updatedCallInfo.copy(
                callType = CallType.MISSED
            ) } else {
                smsAssistantManager.cancelSms(normalizedPhoneNumber)
                updatedCallInfo }
            // Ordering: the row update completes first, then the device-duration refresh is
            // started. After a further 300 ms delay, the after-call step and the local-call sync
            // run.
            localCallRepository.updateCall(callInfo)
                .doOnComplete {
                    updateCallDuration(callUuid, phoneNumber)
                }.delay(300, TimeUnit.MILLISECONDS)
                    .subscribeCompletableOnMain {
                        createAfterCallRunnable(
                            isAllowed,
                            this@DefaultICEManager,
                            phoneNumber,
                            normalizedPhoneNumber,
                            subscriptionId,
                            floatingWidgetShowed,
                            callUuid
                        ).invoke()
                        syncUseCase.syncLocalCalls()
                    }
        } else {
            // Reached when no row is pending, for example when onCallStarted returned early on a
            // disabled setting or a missing permission. A new row is then saved at call end with
            // duration 0 and the current time as its date.
            val callUuid = UUID.randomUUID().toString()

            if (isIncomingCall) {
                showCallDialogWhenReady(phoneNumberHelper.formatForDisplay(phoneNumber), subscriptionId) {
                    smsAssistantManager.scheduleSmsSending(phoneNumber, subscriptionId, callAnswered)
                }
            }

            // The type here depends only on direction, so an unanswered incoming call in this
            // branch is stored as INCOMING, not MISSED.
            val callType = if (isIncomingCall) {
                CallType.INCOMING
            } else {
                CallType.OUTGOING
            }

            saveCallInfoAsync(callUuid, phoneNumber, callType, subscriptionId )
                .doOnComplete {
                    updateCallDuration(callUuid, phoneNumber)
                }.delay(300, TimeUnit.MILLISECONDS)
                .subscribeCompletableOnMain {
                    createAfterCallRunnable(
                        isAllowed,
                        this@DefaultICEManager,
                        phoneNumber,
                        normalizedPhoneNumber,
                        subscriptionId,
                        floatingWidgetShowed,
                        callUuid
                    ).invoke()
                    syncUseCase.syncLocalCalls()
                }

            analyticsTracker.trackEvent("after_call_special_flow")
        }
    }

    @SuppressLint("CheckResult")
    @RequiresPermission(Manifest.permission.READ_CONTACTS)
    @UiThread
    override fun onCallStarted(phoneNumber: String?, subscriptionId: Int?) {
        DebugLogger.logDebug(TAG, "onIncomingCall")
        resetCallState()
        val isIncomingEnabled = settingsRepository.isIncomingCallEnabled
        val isAllGranted = checkPermissionUseCase.hasCallPermissions()
        val isAuthorized = isValidPhone(phoneNumber)
        val isPhoneNull = phoneNumber == null
        if (!isIncomingEnabled || !isAllGranted || !isAuthorized || isPhoneNull) {
            DebugLogger.logError(
                TAG, "onIncomingCall: FAIL: isIncomingEnabled :$isIncomingEnabled" +
                        " isAllGranted :$isAllGranted isAuthorized :$isAuthorized" +
                        " isPhoneNull :$isPhoneNull "
            )
            return
        }
        if (!userSettings.isPremium()) {
            analyticsTracker.trackEvent("first_call_shown")
        }
        userSettings.setOnboarded(true)
        val waterfall = adsManager.createWaterfall(AdPlacement.AFTER_CALL_BOTTOM, true)
        waterfall?.destroy()
        floatingViewManager.onIncomingCall(phoneNumber!!)
        var show = true
        // Any expanded or expanding floating view defers the incoming dialog. A collapsed view for
        // the same number is hidden, and collapsed views for other numbers are left as they are.
        floatingViewManager.actions.forEach {
            val callPhoneNumber = it.phoneNumber
            val state = it.state
            DebugLogger.logDebug(
                TAG,
                "onIncomingCall: Got floating view state : $state"
            )
            when (state) {
                FloatingViewState.EXPANDING,
                FloatingViewState.EXPANDED -> {
                    DebugLogger.logDebug(
                        TAG,
                        "onIncomingCall: Do not show incoming call view"
                    )
                    show = false
                }
                FloatingViewState.COLLAPSING,
                FloatingViewState.COLLAPSED -> {
                    if (phoneNumberHelper.samePhoneNumber(phoneNumber, callPhoneNumber)) {
                        DebugLogger.logDebug(
                            TAG,
                            "onIncomingCall: Dismiss floating view"
                        )
                        floatingViewManager.setHidden(phoneNumber, true)
                    }
                }
                else -> {
                }
            }
        }
        val normalizedPhoneNumber = phoneNumberHelper.formatForDisplay(phoneNumber)
        val callUuid = UUID.randomUUID().toString()
        // Shows the dialog directly when nothing blocks it. Otherwise it always queues a
        // SHOW_INCOMING_CALL action until the view is CLOSED, with no check for an existing action
        // for the number.
        val showIncomingCall = {
            if (show) {
                runIfPermitted(normalizedPhoneNumber, subscriptionId) {
                    DebugLogger.logDebug(TAG, "onIncomingCall: showIncomingCall")
                    showIncomingCallDirect(phoneNumber)
                }
            } else {
                DebugLogger.logDebug(TAG, "onIncomingCall: submit to showIncomingCall")
                floatingViewManager.showAction(
                    FloatingViewAction(
                        phoneNumber = phoneNumber,
                        action = {
                            runIfPermitted(normalizedPhoneNumber, subscriptionId) {
                                showIncomingCallDirect(phoneNumber)
                            }
                        },
                        actionType = ShowCondition.SHOW_INCOMING_CALL,
                        condition = { floatingViewState, _ ->
                            floatingViewState == FloatingViewState.CLOSED
                        }
                    )
                )
            }
        }
        // completionAsBoolean turns the save into a Single, so the contact lookup runs only after
        // the row write. This lookup does not pass the workspace preferences, unlike
        // getContactInfo. An error anywhere in the chain still shows the dialog.
        saveCallInfoAsync(callUuid, phoneNumber, CallType.INCOMING, subscriptionId)
            .completionAsBoolean()
            .flatMap { localContactRepository.getContactByPhone(normalizedPhoneNumber) }
            .subscribeOnIo()
            .observeOnMain()
            .subscribeBy(
                onError = { showIncomingCall() },
                onSuccess = { contact ->
                    contactInfo = contact
                    val contactValue = contact.toNullable()
                    if (contactValue != null && contactValue.isBlocked) {
                        // missedCallsOnly holds whether ending the blocked call succeeded. If it
                        // failed, the dialog is shown as for any caller; if it succeeded, a
                        // blocked-call notification is shown instead, and the call will be stored
                        // as MISSED.
                        missedCallsOnly = telephonyHelper.endCall()
                        if (!missedCallsOnly) {
                            showIncomingCall()
                        } else {
                            showBlockNotify(application, phoneNumberHelper.formatNumber(phoneNumber))
                        }
                    } else {
                        showIncomingCall()
                    }
                }
            )
        // These run immediately, without waiting for the save or the lookup.
        loadContactInfoUseCase.refreshPhone(phoneNumber)
        smsAssistantManager.sendTaskMessages(phoneNumber)
    }

    @UiThread
    override fun onCallEnded(phoneNumber: String?, subscriptionId: Int?) {
        DebugLogger.logDebug(TAG, "onIncomingCallAnswered")
        if (!isValidPhone(phoneNumber)) return
        val waterfall = adsManager.getWaterfall(AdPlacement.AFTER_CALL_BOTTOM)
        waterfall?.pause()
        floatingViewManager.onCallAnswered(phoneNumber!!)
        callAnswered = true
        // If no start callback saved a row, one is saved now as INCOMING with a random uuid.
        if (pendingCallInfo == null) {
            saveCallInfo(null, phoneNumber, CallType.INCOMING, subscriptionId)
        }
        // saveCallInfo sets pendingCallInfo synchronously, so callId is available here even for
        // calls without a start row.
        val callId = pendingCallInfo?.uuid
        incomingCallView.dismiss()
        if (callId != null) {
            DebugLogger.logDebug(TAG, "onIncomingCallAnswered: showFloatingView")
            showFloatingView(phoneNumber, callId, subscriptionId)
        }
    }

    @RequiresPermission(Manifest.permission.READ_CONTACTS)
    @UiThread
    override fun onCallRinging(phoneNumber: String?, subscriptionId: Int?) {
        DebugLogger.logDebug(TAG, "onOutgoingCall")
        resetCallState()
        if (!isValidPhone(phoneNumber)) return

                if (!userSettings.isPremium()) {
            analyticsTracker.trackEvent("first_call_shown")
        }
        userSettings.setOnboarded(true)
        val waterfall = adsManager.createWaterfall(AdPlacement.AFTER_CALL_BOTTOM, true)
        waterfall?.destroy()

        floatingViewManager.onOutgoingCall(phoneNumber!!)
        val normalizedPhoneNumber = phoneNumberHelper.formatForDisplay(phoneNumber)
        val callUuid = UUID.randomUUID().toString()
        saveCallInfo(callUuid, phoneNumber, CallType.OUTGOING, subscriptionId)
        loadContactInfoUseCase.refreshPhone(phoneNumber)
        // The cache is filled asynchronously. If the floating view's permission check runs first,
        // getContactInfo queries the repository itself.
        localContactRepository.getContactByPhone(normalizedPhoneNumber)
            .subscribeOnSuccess { contactInfo = it }
              smsAssistantManager.sendTaskMessages(phoneNumber)
        showFloatingView(phoneNumber, callUuid, subscriptionId)
    }

    /**
     * TAG labels every log line from this class, and EVENT_PARAM_NAME_DURATION is the key for the
     * call_ended analytics event.
     */
    companion object {
        private const val TAG = "DefaultICEManager"
        private const val EVENT_PARAM_NAME_DURATION = "duration"
    }
}
