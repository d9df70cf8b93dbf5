/*
 * Loads a contact's call count and recent calls into LiveData for the call log info screen. Each
 * load clears earlier subscriptions and starts two streams from the contact link changes.
 * switchMapSingle drops a pending query when a newer link arrives. The recent-calls stream
 * requests up to 10 calls, sets showSeeAll from that full list, keeps the first maxVisibleCalls
 * and places CallUnknown items between records. A click posts the current contact uuid once
 * through phoneNumberEvent.
 */
package app.di.fragment2

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.call.model.CallEvent
import app.calls.history.CallHistoryRepository
import app.lanvorix.LocalCall
import app.calllog.list.CallLogMapper
import app.contact.details.ContactLink
import app.contact.details.ContactLinkChanges
import app.contact.details.currentContactUuid
import app.livedata.SingleLiveEvent
import app.util2.subscribeObservableOnIo
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * ViewModel implementation for [CallLogInfoFragment] that loads and provides call log data.
 * Shows recent calls for a contact and total call count.
 */
class CallLogInfoViewModelImpl(
    private val contactLinkChanges: ContactLinkChanges,
    private val callLogUseCase: CallHistoryRepository,
) : BaseViewModel(), CallLogInfoViewModel {
    /**
     * SingleLiveEvent is used because the full call log should open once per click.
     */
    override val phoneNumberEvent = SingleLiveEvent<String>()
    override val callsCount = MutableLiveData<Int>()
    override val callLogItems = MutableLiveData<List<CallEvent>>()
    override val showSeeAll = MutableLiveData<Boolean>()

    // Show maximum 5 recent calls in the info view
    private val maxVisibleCalls = 5

    private val disposables = CompositeDisposable()

    /**
     * Calling load again, as on each resume, disposes the streams held in disposables before the
     * new ones start.
     */
    override fun load() {
        // Clear any previous subscriptions
        disposables.clear()

        // Load call count
        val callsCountStream = contactLinkChanges
            .changes
            .switchMapSingle(::loadCallsByContact)

        // postValue is used because this subscriber may run off the main thread.
        addToCompositeDisposable(
            callsCountStream
                .subscribeObservableOnIo()
                .subscribeBy(onNext = callsCount::postValue)
                .addTo(disposables)
        )

        // Load recent calls
        val callItemsStream = contactLinkChanges
            .changes
            .switchMapSingle(::loadRecentCalls)
            .map(::mapToItems)
            .doOnNext(::updateSeeAllFlag)
            .map(::takeVisible)
            .map(::removeDuplicates)

        addToCompositeDisposable(
            callItemsStream
                .subscribeObservableOnIo()
                .subscribeBy(onNext = {
                    callLogItems.postValue(it)
                })
                .addTo(disposables)
        )
    }

    override fun onContactClick() {
        // Setting value directly requires the main thread, which the fragment's click listener
        // runs on.
        phoneNumberEvent.value = getContactPhone()
    }

    private fun getContactPhone(): String {
        // The full call log opens for the current contact uuid.
        return contactLinkChanges.currentContactUuid
    }

    private fun loadCallsByContact(it: ContactLink): Single<Int> {
        return callLogUseCase.countCalls(it.contactUuid)
    }

    private fun loadRecentCalls(it: ContactLink): Single<List<LocalCall>> {
        // Ten calls are requested so that having more than maxVisibleCalls can be detected. With 7
        // loaded, showSeeAll is true and 5 are shown.
        return callLogUseCase.loadCalls(10, it.contactUuid)
    }

    private fun mapToItems(it: List<LocalCall>): List<CallEvent.CallRecord> {
        return it.map { CallLogMapper.map(it) }
    }

    private fun updateSeeAllFlag(it: List<CallEvent.CallRecord>) {
        // This runs on the full loaded list before takeVisible trims it, so exactly 5 records
        // gives false and 6 gives true.
        val hasMoreCalls = it.size > maxVisibleCalls
        showSeeAll.postValue(hasMoreCalls)
    }

    private fun takeVisible(it: List<CallEvent.CallRecord>): List<CallEvent.CallRecord> {
        return it.take(maxVisibleCalls)
    }

    private fun removeDuplicates(it: List<CallEvent.CallRecord>): MutableList<CallEvent> {
        // Each record expands to itself plus CallUnknown, and the trailing CallUnknown is then
        // dropped. Three records give R, U, R, U, R (5 items) and one record gives just R. An
        // empty list stays empty because of the size check.
        return it.asSequence().map(CallRecordExpander).flatten().toMutableList()
            .apply {
                // Drop the item appended after the last record
                if (size > 1) {
                    removeAt(size - 1)
                }
            }
    }

    private object CallRecordExpander : (CallEvent.CallRecord) -> List<CallEvent> {
        /**
         * Pairs each record with the shared CallUnknown object that follows it in the expanded
         * list.
         */
        override fun invoke(it: CallEvent.CallRecord) = listOf(it, CallEvent.CallUnknown)
    }
}
