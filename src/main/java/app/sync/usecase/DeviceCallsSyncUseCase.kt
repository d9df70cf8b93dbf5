/*
 * Uploads call-log entries to the server in chunks of 100 and merges the server replies into local
 * caller, contact and call storage. uploadDeviceCalls works on a list handed in by the caller.
 * syncLocalCalls first asks whether remote calls exist, uploads the whole device log when there
 * are none or when asked to, and then runs an incremental upload of device calls newer than a
 * stored local call. Both paths drop entries without a phone number, convert them with
 * syncConverter and send them through uploadCallParallel. The replies then pass in order through
 * contactSyncUtils, mergeCallerContactsUseCase, saveCallersInfoUseCase and contactInfoUseCase.
 */
package app.sync.usecase

import analytics.EventSink
import app.calllog.CallLogRepository
import app.calllog.merge.CallerContact
import app.calllog.merge.CallsWithOffset
import app.calllog.merge.ContactCallMerger
import app.calllog.merge.SyncConverter
import app.lanvorix.DeviceCallInfo
import app.lanvorix.LocalCall
import app.calls.query.CallFilterQuery
import app.calls.sync2.CallInfoBody
import app.calls.sync2.CallInfoDC
import app.calls.sync2.EmptySyncCalls
import app.calls.sync2.SyncBody
import app.calls.sync2.SyncCallDC
import app.contacts.dao.ContactRepository
import contact2.ContactRepository as ContactInfoUseCase
import app.contacts.remote.ContactDC
import app.context.di.UserStorage
import app.database.CallDao
import app.database.getFirstAndLastCall as getCallTimeFrame
import app.di.caller.CallerInfo
import app.di4.DebugLogger
import app.navigation.ScreenKey
import com.gojuno.koptional.toOptional
import app.provider.service.CallApi
import app.account2.completeOnError
import app.rx.retryWhenOnline
import app.util2.retrySingleWithBackoff as retryWithBackoff
import app.util2.unwrap
import app.workspace2.WorkspacePreferences
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import app.sync.usecase.SyncLocalCallsUseCase as MergeCallerContactsUseCase

/**
 * Keeps no mutable state of its own; besides the injected collaborators, its only field is
 * chunkSize, which also sets the offsets sent to the server.
 */
class DeviceCallsSyncUseCase(
    private val syncConverter: SyncConverter,
    private val contactSyncUtils: ContactCallMerger,
    private val saveCallersInfoUseCase: SaveCallersInfoUseCase,
    private val checkHasRemoteCallsUseCase: CallsExistChecker,
    private val contactInfoUseCase: ContactInfoUseCase,
    private val mergeCallerContactsUseCase: MergeCallerContactsUseCase,
    private val deviceCallsRepository: CallLogRepository,
    private val localCallsRepository: CallDao,
    private val contactRepository: ContactRepository,
    private val analyticsTracker: EventSink,
    private val ioParallelScheduler: Scheduler,

    private val fallBackUseCase: NotSyncedCallsSaver,

    private val callApi: CallApi,

    private val userSettings: UserStorage,
    private val workspaceManager: WorkspacePreferences,
) {
    /**
     * Number of converted entries per upload request. Chunk i starts at offset i * chunkSize, so
     * the chunk at index 2 starts at 200, and uploadCallParallel gets the index back by dividing
     * the offset by this value.
     */
    private val chunkSize = 100
    /**
     * Entries with no phone are dropped first. At most the first 5000 remaining entries are
     * converted and split into chunks, so 5000 entries give 50 chunks of 100.
     */
    fun uploadDeviceCalls(
        deviceCalls: List<DeviceCallInfo>
    ): Completable {
        return Single.fromCallable { deviceCalls }
            .map { filterCallsWithNumber(it) }
            .map {
                it.take(5000)
                    .map(syncConverter::toCallLogEntry)
                    .chunked(chunkSize)
            }
            .flatMapCompletable {
                // The callback receives only successful chunk replies, because chunks saved
                // through the fallback are filtered out before it runs.
                uploadCallsInChunks(it) { callers ->
                    mergeCallsWithContacts(callers)
                }
            }
    }

    /**
     * useAllCallLog forces the full upload even when the server already has calls.
     * filterOutCurrent makes loadAndUploadLocalCalls skip device calls inside the locally stored
     * time frame.
     */
    fun syncLocalCalls(
        useAllCallLog: Boolean,
        filterOutCurrent: Boolean
    ): Completable {

        // Because of andThen, syncLastCalls is subscribed only after the full-upload branch below
        // has completed.
        return checkHasRemoteCallsUseCase.hasCalls()
            .doOnSuccess { DebugLogger.logError("SyncLocalCallsUseCase", "hasRemoteCalls: $it") }
            .flatMapCompletable { hasRemoteCalls ->

                if (!hasRemoteCalls || useAllCallLog) {
                    loadAndUploadLocalCalls(filterOutCurrent) { callers ->
                        mergeCallsWithContacts(callers)
                    }
                        .doOnComplete { DebugLogger.logDebug("SyncLocalCallsUseCase", "uploadLocalCalls: DONE") }
                        .completeOnError { DebugLogger.logError(ScreenKey.UPGRADE.name, "uploadLocalCalls: error", it) }
                } else {
                    // When the server already has calls and no full upload is requested, only the
                    // incremental upload that follows does any work.
                    Completable.complete()
                }
            }

            .andThen(
                syncLastCalls { callerContacts, calls ->
                    saveCallerContactsAndCalls(callerContacts, calls)
                }
                    .doOnError { DebugLogger.logError(ScreenKey.UPGRADE.name, "uploadLastCalls: error", it) }
                    .doOnComplete { DebugLogger.logDebug("SyncLocalCallsUseCase", "uploadLastCalls: DONE") }
            )

    }

    /**
     * Each chunk becomes one syncCalls request carrying its start offset and a last-chunk flag.
     * Because flatMapSingle is used with subscribeOn, requests run concurrently, so the result
     * list follows completion order, not chunk order. If a request still fails after the retry
     * operators, its calls go to fallBackUseCase and the reply is replaced by
     * EmptySyncCalls.defaultSyncCalls, which the filter then removes. The returned list can
     * therefore be empty.
     */
    private fun uploadCallParallel(calls: List<List<CallInfoBody>>): Single<List<SyncCallDC>> {
        // Inside mapIndexed, calls is the single chunk, but in flatMapSingle calls is again the
        // whole list. With 3 chunks the offsets are 0, 100 and 200, and only 200 / 100 == 3 - 1
        // sets the flag.
        return Observable.fromIterable(calls.mapIndexed { callNum, calls ->
            CallsWithOffset(
                calls,
                callNum * chunkSize
            )
        })
            .flatMapSingle { callsWithOffset ->
                callApi.syncCalls(
                    userSettings.sessionId,
                    SyncBody(
                        callsWithOffset.calls,
                        callsWithOffset.offset,
                        // true only for the last chunk
                        callsWithOffset.offset / chunkSize == calls.size - 1
                    )
                )
                .retryWithBackoff(2)
                .retryWhenOnline()
                .onErrorResumeNext {
                    // If saving the unsynced calls fails as well, that error is not caught here
                    // and fails the whole upload.
                    fallBackUseCase.saveNotSyncedCalls(callsWithOffset.calls)
                        .toSingle { EmptySyncCalls.defaultSyncCalls }
                }
                .subscribeOn(ioParallelScheduler)
            }
            .filter { it != EmptySyncCalls.defaultSyncCalls }
            .toList()
    }

    /**
     * Reads device calls after the call returned by getLastLocalCall, drops entries without a
     * number and converts the rest. Unlike the full upload it has no 5000 cap. An empty list
     * completes without any request.
     */
    private fun syncLastCalls(
        onSyncResult: (List<CallerContact>, List<CallInfoDC>) -> Completable
    ): Completable {
        return getLastLocalCall()
            .flatMap { fetchCallsAfterLastCall(it.unwrap()) }
            .map { filterCallsWithNumber(it) }
            .map { it.map(syncConverter::toCallLogEntry) }
            .flatMapCompletable { deviceCalls ->
                DebugLogger.logDebug("SyncLocalCallsUseCase", "syncLastCalls: deviceCalls: ${deviceCalls.size}")
                DebugLogger.logDebug("SyncLocalCallsUseCase", "firsCall :: ${deviceCalls.firstOrNull()}")
                DebugLogger.logDebug("SyncLocalCallsUseCase", "lastCall :: ${deviceCalls.lastOrNull()}")
                when {
                    deviceCalls.isEmpty() -> Completable.complete()
                    else -> {
                        val sublists = deviceCalls.chunked(chunkSize)
                        DebugLogger.logDebug("SyncLocalCallsUseCase", "syncLastCalls: uploadLastCallsParallel: ${sublists.size}")
                        uploadLastCallsParallel(sublists.toList(), onSyncResult)
                    }
                }
            }
            .doOnComplete { DebugLogger.logDebug("SyncLocalCallsUseCase", "syncLastCalls : DONE") }
    }

    /**
     * Only new data is kept from the merged replies: contacts whose uuid is not stored, callers
     * and feed numbers whose phones filterKnownPhones does not return. Singles.zip waits for all
     * three lookups before contactSyncUtils builds the CallerContact list. That list is handed to
     * onSyncResult together with the feeds of every reply.
     */
    private fun uploadLastCallsParallel(
        calls: List<List<CallInfoBody>>,
        onSyncResult: (List<CallerContact>, List<CallInfoDC>) -> Completable
    ): Completable {
        return uploadCallParallel(calls)
            .doOnSubscribe {
                DebugLogger.logDebug("SyncLocalCallsUseCase", "uploadLastCallsParallel: ${calls.size}")
                DebugLogger.logDebug("SyncLocalCallsUseCase", "firs chunk :: ${calls.firstOrNull()}")
                DebugLogger.logDebug("SyncLocalCallsUseCase", "last chunk :: ${calls.lastOrNull()}")
            }
            .flatMapCompletable { syncDtoList ->
                val contacts = syncDtoList.mapNotNull { it.contacts }.flatten()
                // When two replies carry the same phone key, putAll keeps the CallerInfo from the
                // reply that comes later in the list.
                val callers = mutableMapOf<String, CallerInfo>()
                syncDtoList.forEach { callers.putAll(it.callers ?: emptyMap()) }

                Singles.zip(
                    findUnsyncedContacts(contacts),
                    filterUnsyncedCallers(callers),
                    findUnsyncedNumbers(syncDtoList)
                )
                    .flatMap { (contacts, callers, numbers) ->
                        contactSyncUtils.observeContactCalls(contacts, callers, numbers)
                    }
                    .flatMapCompletable { callerContacts ->
                        onSyncResult(callerContacts, syncDtoList.mapNotNull { it.feed }.flatten())
                    }
            }
            .doOnComplete { DebugLogger.logDebug("SyncCallsRepository", "uploadLastCallsParallel: DONE") }
    }

    /**
     * Runs three steps in order: the merged caller contacts and the calls go to saveCallersInfo,
     * and its result goes to syncContacts.
     */
    private fun saveCallerContactsAndCalls(
        callerContacts: List<CallerContact>,
        calls: List<CallInfoDC>,
    ) = mergeCallerContactsUseCase.syncCallerContacts(callerContacts)
        .flatMap { saveCallersInfoUseCase.saveCallersInfo(it, calls) }
        .flatMapCompletable { contactInfoUseCase.syncContacts(it, false, null) }

    /**
     * Full-upload counterpart of saveCallerContactsAndCalls. observeSyncedCalls works on all
     * replies without the unsynced filtering, and the calls saved are the flattened feeds, with
     * null feeds skipped.
     */
    private fun mergeCallsWithContacts(syncCalls: List<SyncCallDC>) =
        contactSyncUtils.observeSyncedCalls(syncCalls)
            .flatMapCompletable { callerContacts ->
                mergeCallerContactsUseCase.syncCallerContacts(callerContacts)
                    .flatMap { saveCallersInfoUseCase.saveCallersInfo(it, syncCalls.mapNotNull { it.feed }.flatten()) }
                    .flatMapCompletable { contactInfoUseCase.syncContacts(it, false, null) }
            }
            .doOnComplete { DebugLogger.logDebug("SyncLocalCallsUseCase", "mergeAndSave: DONE") }

    /**
     * The analytics event reports the count after numberless entries are dropped but before the
     * 5000 cap. For example, 7000 usable calls are reported as 7000, while only 5000 are uploaded.
     */
    private fun loadAndUploadLocalCalls(
        filterOutCurrent: Boolean,
        onSyncResult: (List<SyncCallDC>) -> Completable
    ): Completable {
        return deviceCallsRepository.getAllCalls()
            .flatMap { callLog -> if (filterOutCurrent) filterCallLogByTimeFrame(callLog) else Single.just(callLog) }
            .doOnSuccess {
                DebugLogger.logDebug("SyncLocalCallsUseCase", "uploadLocalCalls : getCallLog : ${it.size}; ")
                DebugLogger.logDebug("SyncLocalCallsUseCase", "firsCall :: ${it.firstOrNull()}")
                DebugLogger.logDebug("SyncLocalCallsUseCase", "lastCall :: ${it.lastOrNull()}")
            }
            .map { filterCallsWithNumber(it) }
            .doOnSuccess { analyticsTracker.trackEventWithValue("call_log_uploaded", it.size.toString()) }
            .flatMapCompletable { callList ->
                uploadCallsInChunks(
                    callList.take(5000)
                        .map(syncConverter::toCallLogEntry)
                        .chunked(chunkSize)
                        .toList(),
                    onSyncResult
                )
            }
            .doOnComplete { DebugLogger.logDebug("SyncLocalCallsUseCase", "uploadLocalCalls : DONE") }
    }

    // drops calls whose date lies inside the stored call time frame
    private fun filterCallLogByTimeFrame(callLog: List<DeviceCallInfo>) =
        localCallsRepository.getCallTimeFrame()
            .map { range ->
                var callLogResult = callLog
                // A start or end of 0 or less means no stored range, and the log is kept
                // unchanged. Range bounds are scaled by 1000 before the comparison. Calls exactly
                // on a bound are kept, and calls with a null date are kept.
                if (range.start > 0 && range.end > 0) {
                    callLogResult = callLog.filter { call ->
                        call.date
                            ?.let {
                                it <= range.start * 1000 || it >= range.end * 1000
                            }
                            ?: true
                    }
                }
                callLogResult
            }

    /**
     * Removes phones that are null, empty or only whitespace.
     */
    private fun filterCallsWithNumber(list: List<DeviceCallInfo>) =
        list.filterNot { it.phone.isNullOrBlank() }

    /**
     * defer postpones the repository query until subscription. The query starts at callDate +
     * 1000, so a stored callDate of 5000 queries from 6000.
     */
    private fun fetchCallsAfterLastCall(lastCall: LocalCall?): Single<List<DeviceCallInfo>> =
        Single.defer {
            when (lastCall) {
                // With no stored call, the result is an empty list, so the incremental upload
                // sends nothing.
                null -> Single.just(listOf())
                else -> deviceCallsRepository.getCallsSince(lastCall.callDate + 1000)
            }
        }

    /**
     * Queries with CallFilterQuery(0, 1) in the current workspace and keeps only the first call
     * returned. It is wrapped as an Optional that is empty when the list is empty.
     */
    private fun getLastLocalCall() = localCallsRepository.filterCalls(
        CallFilterQuery(0, 1),
        workspaceManager.workspaceId
    )
        .map { it.firstOrNull().toOptional() }

    /**
     * onSyncResult is called once, after every chunk has finished, with the filtered list of
     * replies, even when that list is empty.
     */
    private fun uploadCallsInChunks(
        calls: List<List<CallInfoBody>>,
        onSyncResult: (List<SyncCallDC>) -> Completable
    ): Completable {

        return uploadCallParallel(calls)
            .doOnSubscribe {
                DebugLogger.logDebug("SyncLocalCallsUseCase", "uploadLocalCallsParallel: chunks size ${calls.size}")
                DebugLogger.logDebug("SyncLocalCallsUseCase", "firs chunk :: ${calls.firstOrNull()}")
                DebugLogger.logDebug("SyncLocalCallsUseCase", "last chunk :: ${calls.lastOrNull()}")
            }
            .flatMapCompletable { onSyncResult(it) }
            .doOnComplete { DebugLogger.logDebug("SyncLocalCallsUseCase", "uploadLocalCallsParallel : DONE") }
    }

    /**
     * Collects normalized phones from every feed, skipping null feeds and null phones. minus then
     * removes every occurrence of a known phone, but unknown phones keep their duplicates: [a, a,
     * b] with b known gives [a, a].
     */
    private fun findUnsyncedNumbers(
        syncDtoList: List<SyncCallDC>
    ): Single<List<String>> {

        val callNumbers = syncDtoList
            .map { it.feed?.mapNotNull { it.normalizedPhone } ?: emptyList() }
            .flatten()

        return contactRepository
            .filterKnownPhones(callNumbers)
            .map { callNumbers.minus(it) }
    }

    private fun filterUnsyncedCallers(
        callers: Map<String, CallerInfo>
    ): Single<Map<String, CallerInfo>> {
        // Applies the same known-phone filtering to the map keys. The entries that remain keep
        // their original CallerInfo values.
        return callers.keys.toList().let { newPhones ->
            contactRepository
                .filterKnownPhones(newPhones)
                .map { newPhones.minus(it) }
                .map { unsyncPhones -> callers.filter { it.key in unsyncPhones } }
        }
    }

    /**
     * Drops contacts whose uuid is among the keys returned by getContacts. The remaining contacts
     * keep their order, duplicates included.
     */
    private fun findUnsyncedContacts(
        contacts: List<ContactDC>
    ): Single<List<ContactDC>> {

        return contacts
            .map { it.uuid }
            .let { newContactUuids ->
                contactRepository
                    .getContacts(newContactUuids)
                    .map { newContactUuids.minus(it.keys) }
                    .map { unsyncUuids -> contacts.filter { it.uuid in unsyncUuids } }
            }
    }

    companion object
}
