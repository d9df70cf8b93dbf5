/*
 * Runs a SIM card picker screen with RxJava chains that feed LiveData. Resume requests wait for
 * runtime permissions and are debounced. The first one loads the device SIM list, and later ones
 * reuse the last published list. An in-memory Selection is seeded from the first load and changed
 * by card toggles. It sets each item's isSelected flag and drives continueEnabled. The first
 * continue click reloads the device cards, merges them with the selection, stores the result in
 * SimCardListStore on the IO thread, and then fires closeEvent. setRxPermissions must be called
 * before onCreate or onResume, or a missing permission is never requested.
 */
package app.di.ui2

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.CrashLogger
import app.di4.DebugLogger
import app.livedata.UnitLiveEvent
import app.network.RxResult as Result
import app.sim.SimCard
import app.sim.SimCardId
import app.sim.SimCardListStore
import app.sim.SimCardManager
import app.sim.SimCardState
import app.simcard.SimCardStateMapper
import simcard.picker.SimCardListItem
import simcard.picker.SimCardListItem.SimCardItem
import app.util2.PhoneFormatter
import app.util2.materializeObservable
import app.util2.observeOnIo
import app.util2.observeOnMain
import app.util2.subscribeOnMain
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class SimCardPickerViewModelImpl(
    private val simCardManager: SimCardManager,
    private val simCardPickerMapper: SimCardPickerMapper,
    private val simCardMapper: SimCardStateMapper,
    private val simCardStorage: SimCardListStore,
    private val phoneNumberHelper: PhoneFormatter
) : BaseViewModel(), SimCardPickerViewModel {

    private var navigation: SimCardPickerNavigation? = null

    override fun setNavigation(navigation: SimCardPickerNavigation?) {
        this.navigation = navigation
    }

    /**
     * Current SIM card list state shown by the view.
     */
    val simCardList: MutableLiveData<SimCardListState> = MutableLiveData()

    override val state: LiveData<SimCardListState> get() = simCardList

    private val onContinueCallback = UnitLiveEvent()

    /**
     * Fires once the selected SIM cards have been saved.
     */
    override val closeEvent = UnitLiveEvent()

    // Subjects for user interactions in the RX chain
    private val resumeSubject = PublishSubject.create<Unit>()
    private val continueSubject = PublishSubject.create<Unit>()

    /**
     * Emits true/false when the continue button becomes available/unavailable.
     */
    override val continueEnabled: MutableLiveData<Boolean> = MutableLiveData()

    // State and helpers
    private val listStateSubject = BehaviorSubject.create<SimCardListState>()
    private var rxPermissions: RxPermissions? = null

    override fun setRxPermissions(rxPermissions: RxPermissions?) {
        this.rxPermissions = rxPermissions
    }

    // SIM Card selection state, managed in-memory during runtime.
    private val selection = Selection()

    // Fires when the selection changes, used to update the `continueEnabled` state.
    private val selectionChangedSubject = PublishSubject.create<Unit>()

    init {
        // Every state published to listStateSubject reaches simCardList on the main thread.
        // distinctUntilChanged skips a state equal to the one shown last.
        addToCompositeDisposable(listStateSubject
            .distinctUntilChanged() // Protection against unnecessary UI updates
            .observeOnMain()
            .subscribe { updateSimCardList(it) })

        // Setup the chain that handles resume requests
        val onResume = resumeSubject
            .debounce(200, TimeUnit.MILLISECONDS)
            .switchMapMaybe { loadOnResume(it).doOnError { e -> handleError(e) }.toMaybe().onErrorComplete() }
            .doOnNext { publishListState(it) }
            .distinctUntilChanged()
        addToCompositeDisposable(onResume
            .observeOnMain()
            .materializeObservable()
            .subscribe { handleSimCardEvent(it) })

        // Only the first continue click goes through; later clicks are ignored. If that save
        // fails, the error is logged by handleError and closeEvent never fires.
        val onContinue = continueSubject
            .take(1)

        val onSaved = onContinue
            .observeOnIo()
            .map { mapSelectedCardItems(it) }
            .flatMapSingle { saveSelectedCards(it) }

        addToCompositeDisposable(onSaved
            .observeOnMain()
            .subscribe({ onSaved(it) }, { handleError(it) }))

        // continueEnabled stays unset until the first toggle or deselect sends a selection change.
        val onEnableContinue = selectionChangedSubject
            .map { canContinue(it) }
            .distinctUntilChanged() // Protection against unnecessary UI events

        addToCompositeDisposable(onEnableContinue.subscribeOnMain { continueEnabled.value = it })
    }

    private fun loadOnResume(x: Unit) = loadSimCards()
        .map { updatedItems -> toListState(updatedItems) }

    override fun onCreate() {
        onResume()
    }

    override fun onResume() {
        requestPermissionThen {
            resumeSubject.onNext(Unit)
        }
    }

    private fun canContinue(x: Unit): Boolean {
        return selection.hasSelection()
    }

    private fun onSaved(x: Unit) {
        closeEvent.trigger()
    }

    private fun saveSelectedCards(selectedItems: List<SimCard>): Single<Unit> {
        // The save uses a fresh read from SimCardManager, not the cached list. The current device
        // cards are then merged with the selected ones by SimCardStateMapper.
        return Single.fromCallable { loadAllSimCards() }
            .map { updatedItems -> mergeSelection(selectedItems, updatedItems) }
            .flatMap { persistSimCards(it) }
    }

    private fun mapSelectedCardItems(x: Unit) =
        selection.selectedCardList.map { it.simCard }


    /**
     * Uses the cached list if there is one, otherwise loads the SIM cards from the device,
     * then applies the in-memory selection.
     */
    private fun loadSimCards(): Single<List<SimCardListItem>> {
        // defer checks the cache each time a resume load subscribes, not once when the chain is
        // built. So only the first load reads the device.
        return Single.defer { loadSimCardsOrCached() }
            .map { updatedItems -> mapSelected(updatedItems) }
    }

    private fun loadSimCardsOrCached(): Single<List<SimCardListItem>> {
        val cachedItems = getCurrentListState()
        // On the first load the mapper marks every card selected, and storeSelected copies that
        // into Selection. Every card therefore starts selected.
        return cachedItems?.let { Single.just(it) }
            ?: Single.fromCallable { loadAllSimCards() }
                .map { updatedItems -> mapToPickerItems(updatedItems) }
                .doOnSuccess { updatedItems -> onSimCardsMapped(updatedItems) }
    }

    private fun publishListState(items: SimCardListState) = listStateSubject.onNext(items)

    private fun getCurrentListState() = listStateSubject.value?.items


    private fun mapToPickerItems(simCards: List<SimCard>) =
        simCardPickerMapper.mapCards(simCards.sortedEntries())

    private fun onSimCardsMapped(updatedItems: List<SimCardListItem>) {
        storeSelected(updatedItems)
    }

    private fun List<SimCard>.sortedEntries(): List<SimCard> =
        this.sortedBy { it.simSlotIndex }

    private fun mapSelected(updatedItems: List<SimCardListItem>) =
        mapSelectedState(updatedItems)

    private fun persistSimCards(simCardStates: List<SimCardState>): Single<Unit> {
        return Single.fromCallable { persistSimCardStates(simCardStates) }
    }

    private fun persistSimCardStates(simCardStates: List<SimCardState>) {
        simCardStorage.setSimCards(simCardStates)
    }

    private fun loadAllSimCards(): List<SimCard> {
        return simCardManager.getSimCards()
    }

    private fun mergeSelection(
        selectedItems: List<SimCard>,
        updatedItems: List<SimCard>
    ): List<SimCardState> {
        // Merge the current SIM cards with the selection.
        return simCardMapper.toSimCardStates(selectedItems, updatedItems)
    }

    private fun updateSimCardList(items: SimCardListState) {
        simCardList.value = items
    }

    private fun toListState(items: List<SimCardListItem>): SimCardListState {
        return SimCardListState(items)
    }

    /**
     * Completion notifications from the materialized stream fall into the empty else branch and
     * are ignored.
     */
    private fun handleSimCardEvent(event: Result<SimCardListState>) {
        when (event) {
            is Result.Error -> handleError(event.getError())
            is Result.Value -> {
                simCardList.value = event.getValue()
            }
            else -> {
            }
        }
    }

    private fun handleError(e: Throwable) {
        CrashLogger.recordException(e)
        DebugLogger.Default.logError("Error", "Error", e)
    }

    /**
     * Saves the current selection; only the first call has an effect.
     */
    override fun onContinueClick() {
        continueSubject.onNext(Unit)
    }

    /**
     * This only adds. Toggling a card that is already selected leaves it selected and replaces its
     * stored item with the newer one. Keys keep insertion order, so the saved list follows the
     * order of selection.
     */
    override fun onCardToggled(item: SimCardItem) {
        selection.lock().withLock {
            selection.selectedKeys += item.simCard.simCardId
            selection.selectedCards[item.simCard.simCardId] = item
        }

        selectionChangedSubject.onNext(Unit)
    }

    override fun onCardSelected(item: SimCardItem) {
    }

    /**
     * The change signal is sent even when the card was not selected. distinctUntilChanged on the
     * continue flag absorbs the repeat.
     */
    override fun onCardDeselected(item: SimCardItem) {
        selection.lock().withLock {
            if (selection.selectedKeys.contains(item.simCard.simCardId)) {
                selection.selectedKeys -= item.simCard.simCardId
                selection.selectedCards -= item.simCard.simCardId
            }
        }

        selectionChangedSubject.onNext(Unit)
    }

    /**
     * Stores the selected entries in memory from initial list.
     */
    private fun storeSelected(items: List<SimCardListItem>) {
        selection.lock().withLock {
            // Store selected
            items
                .filterIsInstance<SimCardItem>()
                .filter { it.isSelected }
                .forEach {
                    selection.selectedKeys += it.simCard.simCardId
                    selection.selectedCards[it.simCard.simCardId] = it
                }
        }
    }

    /**
     * Merges initial list with selection.
     */
    private fun mapSelectedState(simCards: List<SimCardListItem>) = selection.lock().withLock {
        simCards.map {
            when (it) {
                is SimCardItem -> it.copy(isSelected = selection.selectedKeys.contains(it.simCard.simCardId))
                else -> it
            }
        }
    }

    /**
     * When permissions are missing and no RxPermissions has been set, nothing happens and
     * onGranted is never called.
     */
    private fun requestPermissionThen(onGranted: () -> Unit) {
        if (!simCardManager.hasPermissions()) {
            // requestEach emits one result per permission, so onGranted can run once for each
            // granted permission. The resume debounce collapses these calls.
            rxPermissions?.requestEach(*SimCardManager.permissions.toTypedArray())
                ?.subscribe { result -> onPermissionResult(result, onGranted) }?.let(this::addToCompositeDisposable)
        } else {
            onGranted()
        }
    }

    private fun onPermissionResult(
        result: Permission,
        onGranted: () -> Unit
    ) {
        // A denied permission leads to the rationale screen only when
        // shouldShowRequestPermissionRationale is false. A denial that still allows asking again
        // does nothing.
        if (result.granted) {
            simCardManager.onPermissionsGranted()
            onGranted()
        } else if (!result.shouldShowRequestPermissionRationale) {
            navigation?.showPermissionRationale()
        }
    }

    /**
     * SIM card selection
     */
    private class Selection {
        /**
         * The lock is exposed through lock() so that callers changing both collections can hold
         * it. selectedCardList and hasSelection take the same lock.
         */
        private val lock = ReentrantLock()

        // Map of selected cards keyed by SIM card id for quick lookup
        val selectedCards = HashMap<SimCardId, SimCardItem>()

        // Set of selected SimCard keys (unique IDs)
        val selectedKeys: MutableSet<SimCardId> = LinkedHashSet()

        val selectedCardList: List<SimCardItem>
            get() = lock.withLock {
                // Keys without a map entry are skipped by mapNotNull. In this class the two are
                // always added and removed together.
                selectedKeys.mapNotNull { selectedCards[it] }
            }

        fun hasSelection() = lock.withLock { selectedKeys.isNotEmpty() }

        fun lock(): ReentrantLock {
            return lock
        }
    }
}
