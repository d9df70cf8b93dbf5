/*
 * Turns a contact-and-channel request into a call, an SMS or a WhatsApp open, and on resume picks
 * which screen or permission request the attached navigator gets. requestData pushes a contact
 * uuid into phoneSubject. The init pipeline loads the contact and its saved phone on the IO
 * scheduler, then on the main thread either dispatches at once or posts the contact to results so
 * a number can be picked, and playTrack finishes that pick. The navigator and RxPermissions arrive
 * through setNavigator and onItemSelected and are also handed to sendSmsDelegate; until they are
 * set, every view call and permission request is skipped by safe calls.
 */
package app.content2

import ai.sync.base.ui.mvvm.BaseViewModel
import analytics.AnalyticsTracker
import android.Manifest
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.account2.postToMainThread
import app.calls.contact.ContactInfoBuilder
import app.calls.contact.ContactInfoFetcher
import app.calls.contact.ContactPhoneLinker
import app.calls.contact.ContactRemover
import app.context.di.UserStorage
import app.core.CrashLogger
import app.dialer.ContactActionRouter
import app.di.billing.SendSmsPresenter
import app.di.factories.PermissionWatcher
import app.inject.viewmodel.MainFragment
import app.livedata.SingleEvent
import app.log.DebugLog
import app.logging.Logger.DebugLogger
import app.navigation.ScreenKey
import app.navigation2.MainNavigation
import app.network.RxResult
import app.sim.SimCardManager
import app.rendatec.MessageReceiver
import app.sms.SmsType
import app.sync.presenter.NotificationsInteractor
import app.task.navigation.TaskNavigator
import app.util2.PhoneFormatter
import app.util2.materializeObservable
import app.util2.observeOnIoObservable
import app.util2.observeOnMainObservable
import app.util2.observeOnMainSingle
import app.util2.subscribeCompletableOnMain
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import contact.phone.ContactInfo
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Singles
import io.reactivex.subjects.PublishSubject
import com.gojuno.koptional.None as ContactPhoneFactory
import com.gojuno.koptional.Optional
import permission.CallPermissions

class DialerViewModel(
    private val context: Context,
    private val checkPermission: CallPermissions,
    private val userSettings: UserStorage,
    private val analyticsTracker: AnalyticsTracker,
    private val getContactInfoUseCase: ContactInfoBuilder,
    private val saveSelectedPhoneUseCase: ContactPhoneLinker,
    private val getSelectedPhoneUseCase: ContactInfoFetcher,
    private val removeSelectedPhoneUseCase: ContactRemover,
    private val sendSmsDelegate: SendSmsPresenter,
    private val phoneNumberHelper: PhoneFormatter,
    private val simCardManager: SimCardManager,
    private val notificationsUseCase: NotificationsInteractor,
    private val permissionWatcher: PermissionWatcher
) : BaseViewModel(), ContentView {

    /**
     * Navigator set through setNavigator; every screen change goes through it with a safe call, so
     * while it is null those calls do nothing.
     */
    private var view: MainNavigation? = null
    private var whatsAppContactHandler: ContactActionRouter? = null
    /**
     * Set by onItemSelected; both permission flows skip the request entirely while it is null.
     */
    private var permissionRequester: RxPermissions? = null
    /**
     * Changed only through setLoading; onResume treats true the same as a ready caller ID when
     * choosing its first branch.
     */
    private var isWaitingActivityResult = false
    /**
     * Last tab passed to showBanner; the role-settings branch of onResume calls showPermissionHint
     * only while this is still null.
     */
    private var currentBanner: MainFragment.MainTab? = null
    /**
     * Receives a contact that has no usable saved phone and not exactly one phone, wrapped in
     * SingleEvent so the UI can ask which number to use for the given channel.
     */
    private val results = MutableLiveData<SingleEvent<Pair<ContactInfo, TaskNavigator.ContactChannel>>>()
    /**
     * Fed by requestData with a contact uuid and the channel to use; read only by the pipeline
     * built in init.
     */
    private val phoneSubject = PublishSubject.create<Pair<String, TaskNavigator.ContactChannel>>()

    init {
        // switchMap drops the lookup still running for an earlier request, so only the
        // newest contact's result reaches handleSelectedNumber. Errors come through as
        // RxResult.Error values and are logged below, so one failed lookup does not end this
        // subscription and later requests still get handled.
        val subscription = phoneSubject.observeOnIoObservable()
                .switchMap { (contactUuid, contactBy) ->
                    Singles.zip(
                            getContactInfoUseCase.observeContactInfoWithoutCall(contactUuid),
                            getSelectedPhoneUseCase.getContact(contactUuid)
                    ).flatMap { (contactInfo, selectedPhone) ->
                        val phone = selectedPhone.toNullable()
                        // A saved phone that the contact no longer has is removed and treated as not selected
                        if (phone != null && phone !in contactInfo.phones.map { it.normalizedPhoneNumber }) {
                            // The removal finishes first, then the contact goes on with an empty
                            // Optional, so handleSelectedNumber falls back to the single-phone or
                            // chooser path. Example: saved "+111" against phones "+222" and "+333"
                            // is removed and the chooser is shown.
                            removeSelectedPhoneUseCase.removeContact(contactUuid)
                                    .toSingle<Pair<ContactInfo, Optional<String>>> { contactInfo to ContactPhoneFactory }
                        } else {
                            Single.just(contactInfo to selectedPhone)
                        }
                    }.map { Triple(it.first, it.second, contactBy) }
                            .toObservable()
                            .materializeObservable()
                }
                .observeOnMainObservable()
                .subscribe {
                    // Values carry the Triple built above: contact info, saved phone and the
                    // requested channel.
                    if (it is RxResult.Value) {
                        val contact = it.value
                        handleSelectedNumber(
                                numberId = contact.second.toNullable(),
                                contactInfo = contact.first,
                                contactBy = contact.third
                        )
                    } else if (it is RxResult.Error) {
                        CrashLogger.recordException(it.getError())
                    }
                }
        // Ties the pipeline to the view model's composite disposable, so it stops when the view
        // model is cleared.
        addToCompositeDisposable(subscription)
    }

    /**
     * A user with neither premium nor a verified phone always goes to showWelcome. Otherwise, with
     * caller ID ready or an activity result pending, a screen is chosen only when the call
     * container is empty. Without that, outgoing-call permission leads to a request, and lacking
     * it leads to askPermissions.
     */
    override fun onResume() {
        DebugLogger.logDebug("MainViewModel", "onResume")
        when {
            userSettings.isPremiumActive() || userSettings.isPhoneVerified() -> {
                if (checkPermission.isCallerIdReady() || isWaitingActivityResult()) {
                    if (view?.isCallContainerEmpty() == true) {
                        when {
                            userSettings.isPhoneVerified() -> showPermissionHint()
                            // Reached only for a user whose phone is not verified; the root
                            // fragment wins when no trial is active and more than one SIM is
                            // reported, e.g. two SIMs and no trial.
                            !userSettings.isTrialActive() && simCardManager.getSimCardCount() > 1 -> view?.showRootFragment()
                            checkPermission.isFeatureEnabled() -> showCallerIdCarousel()
                            else -> askPermissions()
                        }
                    }
                    // Clears isWaitingActivityResult even when the container was not empty, so the
                    // next resume depends on isCallerIdReady alone.
                    setLoading(false)
                } else if (checkPermission.hasOutgoingCallPermissions()) {
                    // Posted to the main thread; requestEach for this one permission emits a
                    // single Permission, which singleOrError turns into a Single.
                    postToMainThread {
                        permissionRequester?.requestEach(Manifest.permission.PROCESS_OUTGOING_CALLS)
                                ?.singleOrError()
                                ?.observeOnMainSingle()
                                ?.subscribe { permission ->
                                    DebugLog.d(ScreenKey.NAVIGATION, { "requestEach $permission" })
                                    // The branch order matters: an empty container for an
                                    // unverified user comes first, then a missing screening role,
                                    // then the role-settings case, and only then askPermissions.
                                    if (permission.granted) {
                                        when {
                                            view?.isCallContainerEmpty() == true
                                                    && !userSettings.isPhoneVerified() -> showCallerIdCarousel()
                                            !checkPermission.isScreeningRoleSatisfied() -> {
                                                DebugLog.d(ScreenKey.NAVIGATION, { "askCallerIdPermission " })
                                                view?.requestCallScreeningRole()
                                            }
                                            checkPermission.isRoleSettingsUnavailable()
                                                    && checkPermission.isDefaultDialer() -> {
                                                // Once a tab has been reported through showBanner,
                                                // the hint is not shown again here.
                                                if (currentBanner == null) {
                                                    showPermissionHint()
                                                }
                                            }
                                            else -> askPermissions()
                                        }
                                    } else {
                                        DebugLog.d(ScreenKey.NAVIGATION, { "openPermissions " })
                                        // A denied outgoing-call permission sends the user to the
                                        // welcome screen.
                                        view?.showWelcome()
                                    }
                                }?.let { addToCompositeDisposable(it) }
                    }
                } else {
                    askPermissions()
                }
            }
            else -> {
                view?.showWelcome()
            }
        }
    }

    /**
     * When hasCallPermissionsPlus passes, SIM permissions are requested first, and the fallback
     * runs on a request error or when the default dialer is not ready. Otherwise the fallback runs
     * at once.
     */
    private fun askPermissions() {
        DebugLog.d(ScreenKey.NAVIGATION) { "askPermissions " }
        // Asks for the screening role only when required permissions are held, call permissions
        // are not, the feature is enabled and the role is not yet satisfied; any other combination
        // shows the welcome screen.
        val processResultNoSimPermission = {
            if (checkPermission.hasRequiredPermissions() && !(checkPermission.hasCallPermissions())
                    && checkPermission.isFeatureEnabled() && !(checkPermission.isScreeningRoleSatisfied())) {
                view?.requestCallScreeningRole()
            } else {
                view?.showWelcome()
            }
        }
        if (checkPermission.hasCallPermissionsPlus()) {
            DebugLogger.logInfo("PERMISSIONS", "askPermissions: ask SimCardManager permissions")
            requestPermissions(
                SimCardManager.permissions.toTypedArray(),
                {
                    processResultNoSimPermission()
                },
                { permission ->
                    DebugLogger.logInfo("PERMISSIONS", "askPermissions: SimCardManager permissions granted: ${permission.granted}")
                    if (permission.granted) {
                        // The SIM manager is told only on a grant, but the default-dialer check
                        // below runs whether or not the permissions were granted.
                        simCardManager.onPermissionsGranted()
                    }
                    if (!(checkPermission.isDefaultDialerReady())) {
                        processResultNoSimPermission()
                    }
                }
            )
        } else {
            processResultNoSimPermission()
        }
    }

    /**
     * Only queues the request; the lookup and dispatch happen later in the init pipeline.
     */
    override fun requestData(contactUuid: String, contactBy: TaskNavigator.ContactChannel) {
        phoneSubject.onNext(contactUuid to contactBy)
    }

    /**
     * A saved phone wins, then a contact with exactly one phone is used directly. Zero or several
     * phones go to results, e.g. two phones and no saved choice posts the contact for the UI.
     */
    private fun handleSelectedNumber(numberId: String?, contactInfo: ContactInfo, contactBy: TaskNavigator.ContactChannel) {
        if (numberId != null) {
            dispatchContactAction(numberId, contactInfo, contactBy)
        } else if (contactInfo.phones.size == 1) {
            dispatchContactAction(contactInfo.phones.first().phone, contactInfo, contactBy)
        } else {
            results.setValue(SingleEvent(contactInfo to contactBy))
        }
    }

    /**
     * Calls and WhatsApp get the formatted number, while SMS gets the raw phoneNumber plus the
     * contact's uuid, name and last-call SIM subscription id. Any other channel does nothing.
     */
    private fun dispatchContactAction(phoneNumber: String, contactInfo: ContactInfo, contactBy: TaskNavigator.ContactChannel) {
        val number = phoneNumberHelper.formatNumber(phoneNumber)
        when(contactBy) {
            TaskNavigator.ContactChannel.CALL -> {
                callNumber(number)
            }
            TaskNavigator.ContactChannel.SMS -> {
                sendSmsDelegate.sendToNumber(
                        contactInfo.uuid,
                        phoneNumber,
                        contactInfo.name,
                        contactInfo.lastCallSimSubscriptionId
                )
            }
            TaskNavigator.ContactChannel.WHATSAPP -> {
                openWhatsApp(number)
            }
            else -> {}
        }
    }

    /**
     * Stores the handler used by openWhatsApp; with null, WhatsApp dispatches do nothing.
     */
    override fun setPlaybackListener(whatsAppContactHandler: ContactActionRouter?) {
        this.whatsAppContactHandler = whatsAppContactHandler
    }

    fun getWhatsAppContactHandler(): ContactActionRouter? {
        return whatsAppContactHandler
    }

    private fun callNumber(number: String) {
        view?.dialNumber(number)
    }

    private fun openWhatsApp(number: String) {
        whatsAppContactHandler?.openWhatsApp(number)
    }

    /**
     * The same navigator is shared with sendSmsDelegate so both drive one screen host; passing
     * null detaches both.
     */
    override fun setNavigator(value: MainNavigation?) {
        sendSmsDelegate.view = value
        view = value
    }

    override fun setLoading(loading: Boolean) {
        isWaitingActivityResult = loading
    }

    fun getView(): MainNavigation? {
        return view
    }

    /**
     * requestEachCombined merges all requested permissions into one Permission, granted only if
     * every one is granted. onError runs only for exceptions thrown while the chain is built
     * inside postToMainThread, and the disposable parameter is the callback for that single
     * result.
     */
    private fun requestPermissions(
            permissions: Array<String>,
            onError: (Exception) -> Unit,
            disposable: (Permission) -> Unit
    ) {
        postToMainThread {
            try {
                permissionRequester?.requestEachCombined(*permissions)
                        ?.singleOrError()
                        ?.observeOnMainSingle()
                        ?.subscribe { disposable(it) }
                        ?.let { addToCompositeDisposable(it) }
            } catch (e: Exception) {
                onError(e)
                DebugLogger.logError("Error", "Error", e)
                CrashLogger.recordException(e)
            }
        }
    }

    /**
     * Stores the RxPermissions instance and shares it with sendSmsDelegate as its
     * permissionChecker.
     */
    override fun onItemSelected(requester: RxPermissions?) {
        sendSmsDelegate.permissionChecker = requester
        permissionRequester = requester
    }

    fun getPermissionRequester(): RxPermissions? {
        return permissionRequester
    }

    fun isWaitingActivityResult(): Boolean {
        return isWaitingActivityResult
    }

    /**
     * Runs after a number is picked. With withStartFirstTimeTask, the normalized number is saved
     * for the contact and dispatch waits for that save on the main thread, so a later requestData
     * compares it against the contact's normalizedPhoneNumber values. Dispatch itself still gets
     * the number as given.
     */
    override fun playTrack(
            phoneNumber: String,
            contactInfo: ContactInfo,
            withStartFirstTimeTask: Boolean,
            chooseFor: TaskNavigator.ContactChannel
    ) {
        if (withStartFirstTimeTask) {
            saveSelectedPhoneUseCase.linkPhone(contactInfo.uuid, phoneNumberHelper.normalize(phoneNumber))
                    .subscribeCompletableOnMain { dispatchContact(phoneNumber, contactInfo, chooseFor) }
                    .let { addToCompositeDisposable(it) }
        } else {
            dispatchContact(phoneNumber, contactInfo, chooseFor)
        }
    }

    override fun refreshList() {
        showPermissionHint()
    }

    override fun clearSelection() {
        view?.showTaskList()
    }

    override fun dismissDialog() {
        showDialpad()
    }

    override fun hideKeyboard() {
        view?.openNotifications()
    }

    override fun showEmptyState() {
        // The analytics event is sent before the navigator call, so it is sent even when no
        // navigator is attached.
        analyticsTracker.trackEvent("taps_dialer_button")
        view?.openDialpad()
    }

    /**
     * Forwards the receivers and the message text to sendSmsDelegate.
     */
    override fun showList(receivers: List<MessageReceiver>, message: String, type: SmsType) {
        sendSmsDelegate.sendToReceivers(receivers, message)
    }

    private fun dispatchContact(phoneNumber: String, contact: ContactInfo, channel: TaskNavigator.ContactChannel) {
        dispatchContactAction(phoneNumber, contact, channel)
    }

    private fun showCallerIdCarousel() {
        view?.showRestore()
    }

    private fun showDialpad() {
        view?.showCalls()
    }

    private fun showPermissionHint() {
        view?.showTags()
    }

    override fun showBanner(tab: MainFragment.MainTab?) {
        DebugLogger.logInfo("BOARD", "currentTab: $tab")
        currentBanner = tab
    }

    /**
     * startWith(Unit) lets combineLatest emit on the first notification count before any
     * permission change, and each later change re-emits the latest count so the map rechecks
     * permission. Without notification permission one is added, e.g. 3 unread becomes 4.
     * distinctUntilChanged drops a repeat, such as a change that leaves the total at 3.
     */
    override fun observeUnreadCount(): Observable<Int> {
        return Observable.combineLatest(
                notificationsUseCase.observeNotificationCount(),
                permissionWatcher.getNotificationPermissionChanges()
                        .startWith(Unit),
                BiFunction<Int, Unit, Int> { unreadMessageCount, _ -> unreadMessageCount }
        )
                .map {
                    if (!checkPermission.hasNotificationPermission()) {
                        it + 1
                    } else {
                        it
                    }
                }
                .distinctUntilChanged()
    }

    override fun finishScreen() {
        view?.showContacts()
    }

    /**
     * Besides the base cleanup, clears the SMS presenter's own disposables, which this view
     * model's composite disposable does not hold.
     */
    override fun onCleared() {
        super.onCleared()
        sendSmsDelegate.clearDisposables()
    }

    override fun getResults(): MutableLiveData<SingleEvent<Pair<ContactInfo, TaskNavigator.ContactChannel>>> {
        return results
    }
}
