/*
 * Drives the call settings screen. On each resume it reads permission checks and stored settings
 * into LiveData fields, and it keeps the SIM card selection in step with storage. Two Rx pipelines
 * are linked through PublishSubjects: selections passed to setSelectedSimCards are saved, and each
 * finished save signals the load pipeline, which reloads the SIM cards and posts a fresh
 * SimCardState. Both pipelines are built in onResume, so selections sent before the first resume
 * are dropped, because a PublishSubject does not buffer. The toggle setters write settings and log
 * an analytics event.
 */
package app.calls.settings

import ai.sync.base.ui.mvvm.BaseViewModel
import analytics.EventSink
import androidx.lifecycle.MutableLiveData
import app.settings.workers.SettingsStorage
import app.settings.workers.SettingsUpdater
import app.sim.SimCardState as SavedSimCard
import app.sim.SimCard
import app.simcard.CardState
import app.simcard.SimCardLoader
import app.simcard.SimCardState
import app.simcard.SimCardStateMapper
import app.ui.navigation.Navigator
import app.util2.observeOnMainObservable
import app.util2.subscribeObservableOnIo
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import permission.CallPermissions

class CallSettingsViewModel(
    private val settingsUseCase: SettingsStorage,
    private val updatesSettingsUseCase: SettingsUpdater,
    private val analyticsTracker: EventSink,
    private val getSimCardsUseCase: SimCardLoader,
    private val simCardMapper: SimCardStateMapper,
    private val checkPermissionUseCase: CallPermissions,
) : BaseViewModel(), CallsSettingsViewModel {

    /**
     * Set only through setNavigation; while it is null, onBlockListClicked still logs its event
     * but navigates nowhere.
     */
    var settingsListener: Navigator? = null
        private set

    private val autoMessagesEnabled = MutableLiveData<Boolean>()
    private val afterCallEnabled = MutableLiveData<Boolean>()
    private val notificationsEnabled = MutableLiveData<Boolean>()
    private val callerIdEnabledData = MutableLiveData<Boolean>()
    private val simCardSelection = MutableLiveData<SimCardState>()
    private val toggleState = MutableLiveData<CallerIdPermissionState>()
    private val autoMessagesState = MutableLiveData<AfterCallPermissionState>()
    private val updateSelectionSubject = PublishSubject.create<Unit>()
    private val simCardsSubject = PublishSubject.create<List<CardState>>()
    private var loadSimCardsDisposable: Disposable? = null
    private var saveSimCardsDisposable: Disposable? = null

    /**
     * The public properties are aliases of the private LiveData fields, so writing through either
     * name updates the same object; for example, phonePermissionEnabled returns
     * autoMessagesEnabled.
     */
    override val phonePermissionEnabled: MutableLiveData<Boolean>
        get() = autoMessagesEnabled
    override val drawOnTopPermissionEnabled: MutableLiveData<Boolean> = afterCallEnabled
    val notificationEnabled: MutableLiveData<Boolean> = notificationsEnabled
    val callerIdEnabled: MutableLiveData<Boolean> = callerIdEnabledData
    override val simCardsState: MutableLiveData<SimCardState> = simCardSelection
    override val callerIdPermissionState: MutableLiveData<CallerIdPermissionState> = toggleState
    override val afterCallPermissionState: MutableLiveData<AfterCallPermissionState> = autoMessagesState

    /**
     * The permission checks run on every resume, so the states reflect any change made while the
     * screen was in the background.
     */
    override fun onResume() {
        val isDefaultDialer = checkPermissionUseCase.isDefaultDialer()
        val isCallStateGranted = checkPermissionUseCase.hasPhoneStatePermissions()
        val stateCallerIdPermissions = CallerIdPermissionState(isCallStateGranted, isDefaultDialer)
        val stateAutoMessagesPermissions = AfterCallPermissionState(isCallStateGranted)

        notificationEnabled.value = isDefaultDialer
        callerIdEnabled.value = isCallStateGranted
        callerIdPermissionState.value = stateCallerIdPermissions
        afterCallPermissionState.value = stateAutoMessagesPermissions

        // Each switch shows as on only when both the stored setting and its permission state
        // agree; for example, isEnabled() true with isFullyEnabled() false posts false.
        phonePermissionEnabled.value = settingsUseCase.isEnabled() && stateCallerIdPermissions.isFullyEnabled()
        drawOnTopPermissionEnabled.value = settingsUseCase.isAutoSaveEnabled() && stateAutoMessagesPermissions.isEnabled()

        // Loads once right away and again after every saved selection
        loadSimCardsDisposable?.dispose()
        // Disposing the previous subscriptions before building new ones keeps repeated resumes
        // from stacking pipelines on the same subjects, which would otherwise save and reload once
        // for each leftover subscription.
        saveSimCardsDisposable?.dispose()
        val loadSimCards = updateSelectionSubject.startWith(Unit)
            .flatMapSingle { fetchCurrentSimCards() }
            .map { buildSimCardSelection(it) }
            .subscribeObservableOnIo()
            .observeOnMainObservable()
            .subscribe { postSimCardSelection(it) }
        loadSimCardsDisposable = loadSimCards
        addToCompositeDisposable(loadSimCards)

        // After each save finishes, doOnNext signals updateSelectionSubject, so the load pipeline
        // rereads the cards and posts the stored result.
        val saveSimCards =
            simCardsSubject.flatMapSingle { startSavingSimCards(it) }.doOnNext { notifySimCardsSaved(it) }
                .subscribeObservableOnIo().observeOnMainObservable().subscribe()
        saveSimCardsDisposable = saveSimCards
        addToCompositeDisposable(saveSimCards)
    }

    /**
     * Passed to the save pipeline; it has no effect until onResume has subscribed to
     * simCardsSubject.
     */
    override fun setSelectedSimCards(selectedSims: List<CardState>) {
        simCardsSubject.onNext(selectedSims)
    }

    /**
     * Writes the voicemail setting and logs EVENT_ENABLED_AUTO_SAVE.
     */
    override fun setPhonePermissionEnabled(isEnabled: Boolean) {
        updatesSettingsUseCase.setVoicemailEnabled(isEnabled)
        analyticsTracker.trackEvent(EVENT_ENABLED_AUTO_SAVE)
    }

    /**
     * Writes the call-recording setting and logs EVENT_ENABLED_NOTIFICATIONS.
     */
    override fun setDrawOnTopPermissionEnabled(isEnabled: Boolean) {
        updatesSettingsUseCase.setCallRecordingEnabled(isEnabled)
        analyticsTracker.trackEvent(EVENT_ENABLED_NOTIFICATIONS)
    }

    override fun setNavigation(navigation: Navigator?) {
        settingsListener = navigation
    }

    /**
     * Opens notes through the listener and logs EVENT_BLOCK_LIST.
     */
    override fun onBlockListClicked() {
        settingsListener?.openNotes()
        analyticsTracker.trackEvent(EVENT_BLOCK_LIST)
    }

    /**
     * Wrapped in fromCallable so the loader runs only when the pipeline subscribes, once for each
     * trigger.
     */
    private fun fetchCurrentSimCards() = Single.fromCallable {
        getSimCardsUseCase.loadSimCards()
    }

    /**
     * The mapper combines the stored selection from settings with the SIM cards currently found.
     */
    private fun buildSimCardSelection(currentSimCards: List<SimCard>): SimCardState {
        return simCardMapper.createState(settingsUseCase.getSimCards(), currentSimCards)
    }

    private fun postSimCardSelection(state: SimCardState) {
        simCardsState.value = state
    }

    private fun startSavingSimCards(selectedSims: List<CardState>) = Single.fromCallable {
        // Only the SIM id and the selected flag of each card are stored; SavedSimCard is an import
        // alias, since both SIM state classes share the name SimCardState.
        val modelSimCards = selectedSims.map { SavedSimCard(it.item.simCardId, it.isSelected) }
        settingsUseCase.updateSimCards(modelSimCards)
    }

    /**
     * The saved result carries no data and is ignored; the emission only triggers a reload.
     */
    private fun notifySimCardsSaved(result: Unit) {
        updateSelectionSubject.onNext(Unit)
    }

    companion object {
        /**
         * Analytics event names sent by the setters and the block-list click.
         */
        private const val EVENT_ENABLED_AUTO_SAVE = "settings_after_call_show"
        private const val EVENT_ENABLED_NOTIFICATIONS = "settings_caller_id_show"
        private const val EVENT_BLOCK_LIST = "settings_block_list"
    }
}
