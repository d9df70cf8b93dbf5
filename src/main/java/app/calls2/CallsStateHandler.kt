/*
 * Watches a phone-service state stream and a telephony state stream, and records any other number
 * that appears while a call is in progress. When the service state returns to idle, those numbers
 * are looked up as contacts, and the one requested call-log entry per number is copied into the
 * local call table. start wires two pipelines: combined state updates go to handleCallStates,
 * which pushes number sets into phoneNumbersSubject, and that subject's subscriber starts contact
 * refreshes and call-log copies. simultaneousNumbers is the state carried between updates; it is
 * filled during a call and flushed at idle. Nothing is observed until start is called.
 */
package app.calls2

import ai.sync.callinterceptor.ICEDuringCallServiceBase.ServicePhoneState
import app.calllog.CallLogRepository
import app.lanvorix.CallInfo
import app.lanvorix.DeviceCallInfo
import app.contacts.lookup.PhoneLookupService
import app.database.CallDao
import app.di4.DebugLogger
import app.missedcall.toSecondsIfMillis
import app.sim.SimCardManager
import app.sync4.SyncStatus
import app.util2.PhoneFormatter
import app.util2.currentTimeMillis
import app.util2.subscribeFlowableOnMain
import app.util2.subscribeObservableOnMain
import app.util2.subscribeSingleOnIo
import contact2.Contact
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.toObservable
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import com.gojuno.koptional.Some as Failure
import com.gojuno.koptional.Optional

class CallsStateHandler(
        private val phoneCallState: CallStateStore,
        private val phoneNumberHelper: PhoneFormatter,
        private val callLogRepository: CallLogRepository,
        private val localCallRepository: CallDao,
        private val simCardManager: SimCardManager,
        private val loadContactInfoUseCase: PhoneLookupService
) {

    /**
     * Holds both pipelines created in start plus every contact-refresh subscription opened later.
     */
    private val disposables = CompositeDisposable()
    /**
     * Numbers seen on the telephony stream during a call with a different number; only
     * handleCallStates adds to it or clears it.
     */
    private val simultaneousNumbers = HashSet<String>()
    private val phoneNumbersSubject = PublishSubject.create<Set<String>>()
    private val changedSubject = PublishSubject.create<Unit>()

    /**
     * Emits Unit when a contact refresh delivers a contact; hide() keeps callers from pushing
     * values into the subject.
     */
    val onChanged = changedSubject.hide()

    private fun insertCallLog(call: DeviceCallInfo?): Completable {
        // A missing entry or missing number leaves nothing to store, so this completes without
        // touching the database.
        if (call == null || call.phone == null) return Completable.complete()
        val simCard = simCardManager.findSimCard(call.phoneAccountId)
        val currentTime = currentTimeMillis()
        return localCallRepository.setCall(CallInfo(
                name = call.name.orEmpty(),
                phoneNumber = call.phone,
                formattedPhone = phoneNumberHelper.formatForDisplay(call.phone),
                normalizedPhone = phoneNumberHelper.normalize(call.phone),
                uuid = UUID.randomUUID().toString(),

                duration = call.duration ?: 0,
                callDate = call.date?.toSecondsIfMillis() ?: currentTime.toSecondsIfMillis(),
                callType = call.type,
                thumbnail = call.photo.orEmpty(),

                syncStatus = SyncStatus.create(
                        currentTime,
                        currentTime,
                        0,
                        false
                ),
                callNotShow = false,
                jobTitle = "",
                simSubscriptionId = simCard?.subscriptionId,
                simPhone = simCard?.number?.let(phoneNumberHelper::normalize)
        ))
    }

    /**
     * Only the first entry is written; fetchCallLog requests a single entry, so the list holds
     * that entry or is empty.
     */
    private fun insertCallInfo(callInfoList: List<DeviceCallInfo>): Completable {
        return insertCallLog(callInfoList.firstOrNull())
    }

    private fun logCallLogError(e: Throwable) {
        DebugLogger.instance.logWarning("CallsStateHandler", "Error: ", e)
    }

    private fun logCallLogFetched(callInfoList: List<DeviceCallInfo>) {
        DebugLogger.instance.logDebug("CallsStateHandler", "getCallLog: ${callInfoList.firstOrNull()}")
    }

    fun start() {

        // combineLatest emits only after both streams have produced a non-blank number, then on
        // every change of either; repeats are suppressed per stream. Telephony updates are logged
        // before the blank filter, phone updates after it.
        Observables.combineLatest(
                phoneCallState.phoneStateSubject
                        .filter { hasPhoneNumber(it) }
                        .doOnNext { logPhoneCallState(it) }
                        .distinctUntilChanged(),
                phoneCallState.telephonyStateSubject
                        .doOnNext { logTelephonyState(it) }
                        .filter { hasTelephonyNumber(it) }
                        .distinctUntilChanged())
                .subscribeObservableOnMain { (phoneCallState, telephonyState) ->
                    handleCallStates(phoneCallState, telephonyState)
                }
                .addTo(disposables)

        // Each flushed number set first starts contact refreshes, then copies call logs for every
        // number in it; flatMapCompletable allows several sets to be processed concurrently.
        phoneNumbersSubject
                .doOnNext { updateSimultaneousCalls(it) }
                .flatMapCompletable { fetchCallsForNumbers(it) }
                .run { subscribe() }
                .addTo(disposables)
    }

    private fun handleCallStates(phoneCallState: PhoneStateWithNumber, telephonyState: TelephonyStateWithNumber) {
        // Example: the service reports DURING_INCOMING_CALL for number A while telephony reports
        // B, so B is recorded; if telephony reports A itself, samePhoneNumber matches and nothing
        // is added.
        if (phoneCallState.phoneNumber != null && telephonyState.phoneNumber != null &&
                isDuringCall(phoneCallState) &&
                !phoneNumberHelper.samePhoneNumber(phoneCallState.phoneNumber, telephonyState.phoneNumber)) {
            DebugLogger.instance.logDebug("CallsStateHandler", "Simultaneous CALL from : ${telephonyState.phoneNumber}: ${telephonyState.state}")
            simultaneousNumbers.add(telephonyState.phoneNumber)
        }
        if (phoneCallState.phoneState == ServicePhoneState.IDLE) {
            // A copy is emitted because the set is cleared right after and the emitted value is
            // consumed asynchronously; an empty set is never emitted.
            val numbers = HashSet(simultaneousNumbers)
            if (numbers.isNotEmpty()) {
                DebugLogger.instance.logDebug("CallsStateHandler", "GOT Simultaneous CALLs from $numbers")
                phoneNumbersSubject.onNext(numbers)
            }
            simultaneousNumbers.clear()
        }
        DebugLogger.instance.logDebug("CallsStateHandler", "**** \n" +
                "PhoneCallState: ${phoneCallState.phoneNumber} + ${phoneCallState.phoneState}\n" +
                "TelephonyState: ${telephonyState.phoneNumber} + ${telephonyState.state} ***")
    }


    /**
     * An answered incoming call and an outgoing call that is ringing or connected both count as in
     * progress.
     */
    private fun isDuringCall(phoneCallState: PhoneStateWithNumber) =
            phoneCallState.phoneState == ServicePhoneState.DURING_INCOMING_CALL ||
                    phoneCallState.phoneState == ServicePhoneState.RINGING_OR_DURING_OUTGOING_CALL

    private fun hasPhoneNumber(phoneCallState: PhoneStateWithNumber) =
            !phoneCallState.phoneNumber.isNullOrBlank()

    private fun logPhoneCallState(phoneCallState: PhoneStateWithNumber) {
        DebugLogger.instance.logDebug("CallsStateHandler", "phoneCallState: $phoneCallState")
    }

    private fun logTelephonyState(telephonyState: TelephonyStateWithNumber) {
        DebugLogger.instance.logDebug("CallsStateHandler", "telephoneState: $telephonyState")
    }

    private fun hasTelephonyNumber(telephonyState: TelephonyStateWithNumber) =
            !telephonyState.phoneNumber.isNullOrBlank()

    private fun updateSimultaneousCalls(phoneNumbers: Set<String>) {
        phoneNumbers.toList().run { subscribeContactInfo(this) }
    }

    private fun fetchCallsForNumbers(phoneNumbers: Set<String>) = phoneNumbers
            .toObservable()
            .flatMapCompletable { phoneNumber -> fetchCallsForNumber(phoneNumber) }

    private fun fetchCallsForNumber(phoneNumber: String): Completable {
        return fetchCallLog(phoneNumber)
    }

    /**
     * The result of lookupPhoneNumbers is not used; each refresh emission passes through
     * notifyContactInfoChanged and is then logged. The subscription is kept in disposables and
     * also returned.
     */
    private fun subscribeContactInfo(phoneNumbers: List<String>): Disposable {
        loadContactInfoUseCase.lookupPhoneNumbers(phoneNumbers)
        return loadContactInfoUseCase.refreshPhoneNumbers(phoneNumbers)
                .doOnNext(::notifyContactInfoChanged)
                .subscribeFlowableOnMain(ContactInfoLogger.instance)
                .addTo(disposables)
    }

    private fun notifyContactInfoChanged(entry: Pair<String, Optional<Contact>>) {
        // Failure is koptional's Some imported under another name, so a change is signalled when
        // the pair carries a contact, and not for None.
        if (entry.second is Failure) {
            changedSubject.onNext(Unit)
        }
    }

    private fun fetchCallLog(phoneNumber: String): Completable {
        // Requests one call-log entry for the number on the IO scheduler and stores it; any error
        // from fetching or inserting is logged and turned into completion, so one failing number
        // cannot terminate the shared phoneNumbersSubject pipeline.
        return callLogRepository
                .getCallsByPhone(phoneNumber, 1)
                .subscribeSingleOnIo()
                .doOnSuccess { callInfoList -> logCallLogFetched(callInfoList) }
                .flatMapCompletable { callInfoList -> insertCallInfo(callInfoList) }
                .doOnError { e -> logCallLogError(e) }
                .onErrorComplete()
    }

    companion object
}
