/*
 * Copies recent device call-log entries that are not yet known locally, either into the local call
 * table or out through the device-calls upload use case. A deferred entry point checks the
 * call-log permission and the sync flags, then passes two phases through `queue.applyCompletable`.
 * The first phase takes calls newer than the last stored call; after it, the second phase takes
 * the latest `limit` device calls. The `syncLocalCalls` flag picks the branch in both phases: map
 * to `CallInfo` and insert, then trigger `syncLocalCalls()`, or hand raw `DeviceCallInfo` lists to
 * `uploadDeviceCalls`. Each phase ends in `onErrorComplete`, so failures only log and the caller
 * always sees completion.
 */
package app.calllog.sync

import app.analytics.logTimeCompletable
import app.lanvorix.CallInfo
import app.lanvorix.CallInfoId
import app.lanvorix.DeviceCallInfo
import app.lanvorix.toCallInfoId as toCallId
import app.lanvorix.toCallLogEntry as toCallInfoId
import app.calllog.CallLogRepository
import app.account2.elapsedSince
import app.util2.currentTimeMillis as nowMillis
import app.account2.retryCompletable as withRetry
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import app.database.CallDao
import app.logging.Logging.DebugLogger
import permission.CallPermissions
import app.util2.PhoneFormatter
import app.sync4.SyncClock as TimeUtils
import app.calls.sync.LocalCallsSyncManager
import app.sim.SimCard
import app.sim.SimCardManager
import app.contacts.di.SyncLocalCallsUseCase
import app.sync4.SyncStatus
import app.missedcall.toSecondsIfMillis as normalizeTimestamp
import app.missedcall.toSecondsIfMillis
import app.sync.usecase.DeviceCallsSyncUseCase
import java.util.UUID

class SyncLastCallsOnBoardUseCase(
    private val localCallsRepository: CallDao,
    private val deviceCallsRepository: CallLogRepository,
    private val syncUseCase: SyncLocalCallsUseCase,
    private val simCardManager: SimCardManager,
    private val phoneNumberHelper: PhoneFormatter,
    private val queue: CompletableDelegate,
    private val checkPermissionUseCase: CallPermissions,
    private val syncProgress: LocalCallsSyncManager,
    private val syncLocalCallsUseCase: DeviceCallsSyncUseCase,
) {

    /**
     * Public entry point. `defer` means the permission and flag checks, and the building of the
     * chain, happen on each subscription rather than when this method is called, so a
     * re-subscribed Completable sees current flags.
     */
    fun syncLastDevicesCalls(
        limit: Int = 100,
        force: Boolean = false,
        syncLocalCalls: Boolean = false,
    ): Completable = Completable.defer {
        syncLastCalls(limit, force, syncLocalCalls)
    }

    private fun syncLastCalls(
        limit: Int,
        force: Boolean,
        syncLocalCalls: Boolean
    ): Completable {
        // Without call-log permission nothing is queried and the caller gets an immediately
        // completed Completable.
        if (!hasCallLogPermission()) {
            DebugLogger.logInfo(TAG, "syncLastDevicesCalls: no permission -> skip")
            return Completable.complete()
        }

        // Both flags are read fresh here; `force` bypasses them entirely. For example, force=false
        // with localCallsSynced=true and synced=false runs, while synced=true skips.
        val synced = syncProgress.isSyncEnabled
        val localCallsSynced = syncProgress.isLocalCallsEnabled()
        DebugLogger.logInfo(TAG, "localCallsSynced: $localCallsSynced")

        // Without force, only run once local calls are synced and no sync is in progress
        if (!force && (!localCallsSynced || synced)) {
            DebugLogger.logInfo(TAG, "syncLastDevicesCalls: no localCallsSynced -> skip")
            return Completable.complete()
        }
        return runSyncLastDevicesCalls(limit, syncLocalCalls)
            .logTimeCompletable(tag = LOG_CATEGORY, msg = "syncLastDevicesCalls")
    }

    /**
     * Builds both phases eagerly and hands the resulting Completable to the injected queue
     * delegate; its scheduling or serialisation behaviour lives in that delegate.
     */
    private fun runSyncLastDevicesCalls(
        limit: Int,
        syncLocalCalls: Boolean
    ) = queue.applyCompletable(
        syncNotSyncedDeviceCalls(limit, syncLocalCalls)
    )

    private fun hasCallLogPermission() = checkPermissionUseCase.hasCallLogPermission()

    // region Sync not synced device calls
    private fun syncNotSyncedDeviceCalls(limit: Int, syncLocalCalls: Boolean) =
        getLocalCallsForSync(syncLocalCalls)
            .andThen(saveMissingCalls(limit, syncLocalCalls))
            .onErrorComplete()
            .doOnComplete { logSyncDeviceCallsDone() }
            .logTimeCompletable(tag = LOG_CATEGORY, msg = "runSyncLastDevicesCalls")

    private fun logSyncDeviceCallsDone() {
        DebugLogger.logDebug(TAG, "runSyncLastDevicesCalls : DONE")
    }

    /**
     * Phase one: takes the last stored call, loads device calls dated after it, and saves or
     * uploads them. Its own `onErrorComplete` lets the limit phase that follows via `andThen`
     * still run when this phase fails, including when `getLastCall` emits an error.
     */
    private fun getLocalCallsForSync(syncLocalCalls: Boolean) = localCallsRepository.getLastCall()
        .doOnSubscribe { logSyncStart(it) }
        .flatMap { getNotSyncedDeviceCallsByDate(it) }
        .flatMapCompletable { saveOrSyncCalls(syncLocalCalls, this, it) }
        .doOnError { logSyncByDateError(it) }
        .onErrorComplete()
        .doOnComplete { logSyncByDateDone() }

    private fun logSyncStart(it: Disposable) {
        DebugLogger.logDebug(TAG, "syncNotSyncedDeviceCallsByDate: START")
    }

    /**
     * In the save branch this path inserts every mapped call directly; unlike the limit phase, it
     * does no existing-id lookup before inserting.
     */
    private fun saveOrSyncCalls(
        syncLocalCalls: Boolean,
        self: SyncLastCallsOnBoardUseCase,
        it: List<DeviceCallInfo>
    ) = if (!syncLocalCalls) self.saveMappedDeviceCalls(it) else self.syncLocalCallsUseCase.uploadDeviceCalls(
        it
    )

    private fun logSyncByDateError(it: Throwable) {
        DebugLogger.logWarning(TAG, "syncNotSyncedDeviceCallsByDate: ERROR: $it")
    }

    private fun logSyncByDateDone() {
        DebugLogger.logDebug(TAG, "syncNotSyncedDeviceCallsByDate : DONE")
    }

    private fun saveMissingCalls(
        limit: Int,
        syncLocalCalls: Boolean,
    ) = syncDeviceCallsByLimit(limit, syncLocalCalls)

    private fun syncDeviceCallsByLimit(
        limit: Int,
        syncLocalCalls: Boolean
    ) = getNotSyncedDeviceCalls(limit)
        .flatMapCompletable {
            saveDeviceCallsBranch(
                syncLocalCalls,
                this,
                it
            )
        }
        .doOnError { logSyncMissingError(it) }
        .onErrorComplete()

    /**
     * Phase-two branch choice: the save path checks ids against the local table and inserts, while
     * the local path checks ids and uploads without inserting.
     */
    private fun saveDeviceCallsBranch(
        syncLocalCalls: Boolean,
        self: SyncLastCallsOnBoardUseCase,
        it: List<DeviceCallInfo>
    ) = if (!syncLocalCalls) self.saveNotSyncedDeviceCalls(it) else self.saveNotSyncedDeviceCallsLocal(
        it
    )

    private fun logSyncMissingError(it: Throwable) {
        DebugLogger.logWarning(TAG, "syncNotSyncedMissing: ERROR: $it")
    }

    /**
     * The lower bound is the last stored call's date, passed through `toSecondsIfMillis`, with
     * 1000 added before it goes to `getCallsSince`; empty-phone entries are dropped from the
     * result.
     */
    private fun getNotSyncedDeviceCallsByDate(lastCallInfo: CallInfo): Single<List<DeviceCallInfo>> {
        return deviceCallsRepository.getCallsSince((lastCallInfo.callDate.toSecondsIfMillis() + 1000))
            .map { filterEmptyPhoneCallsByDate(it) }
            .doOnSuccess { logDeviceCallsByDate(it) }
    }

    private fun logDeviceCallsByDate(it: List<DeviceCallInfo>) {
        DebugLogger.logDebug(TAG, "getNotSyncedDeviceCallsByDate: deviceCalls: ${it.size}")
    }

    private fun filterEmptyPhoneCallsByDate(deviceCalls: List<DeviceCallInfo>): List<DeviceCallInfo> {
        return filterOutEmptyPhone(deviceCalls)
    }

    private fun getNotSyncedDeviceCalls(limit: Int): Single<List<DeviceCallInfo>> {
        return deviceCallsRepository.getRecentCalls(limit)
            .map { filterEmptyPhoneCalls(it) }
    }

    private fun filterEmptyPhoneCalls(deviceCalls: List<DeviceCallInfo>): List<DeviceCallInfo> {
        return filterOutEmptyPhone(deviceCalls)
    }

    /**
     * Drops calls whose phone is null, empty or whitespace only; both fetch paths rely on this, so
     * every later mapper can assume a phone.
     */
    private fun filterOutEmptyPhone(deviceCalls: List<DeviceCallInfo>) =
        deviceCalls
            .filter { !it.phone.isNullOrBlank() }

    /**
     * `fromCallable` defers the mapping to subscription and turns any exception thrown while
     * mapping into a stream error. Numbers are formatted for display here, unlike the limit-phase
     * save path.
     */
    private fun saveMappedDeviceCalls(deviceCalls: List<DeviceCallInfo>): Completable {
        return Single.fromCallable { mapDeviceCallsForSave(deviceCalls) }
            .flatMapCompletable { saveMappedCalls(it) }
    }

    private fun mapDeviceCallsForSave(deviceCalls: List<DeviceCallInfo>): List<CallInfo> =
        mapDeviceCalls(deviceCalls, true)

    /**
     * An empty mapped list completes without inserting and without triggering `sync()`.
     */
    private fun saveMappedCalls(calls: List<CallInfo>): Completable {
        if (calls.isEmpty()) {
            return Completable.complete()
        }
        return localCallsRepository.insertCalls(calls)
            .doOnComplete { syncAfterMissingCalls() }
    }

    private fun syncAfterMissingCalls() {
        sync()
    }

    /**
     * Maps without display formatting, because only the calls found missing get formatted later.
     * Errors are logged, passed through `withRetry`, then swallowed so phase two never fails its
     * caller.
     */
    private fun saveNotSyncedDeviceCalls(deviceCalls: List<DeviceCallInfo>): Completable {
        return Single.fromCallable { mapDeviceCallsLogged(deviceCalls) }
            .flatMapCompletable { saveDeviceCallsWithMissing(it) }
            .doOnError { logSaveError(it) }
            .withRetry()
            .onErrorComplete()
            .logTimeCompletable(tag = CALL_LOG_CATEGORY, msg = "saveNotSyncedDeviceCalls")
    }

    /**
     * Times only the mapping step with `nowMillis`/`elapsedSince` and logs the count and duration.
     */
    private fun mapDeviceCallsLogged(deviceCalls: List<DeviceCallInfo>): List<CallInfo> {
        val startTime = nowMillis()
        val mappedCalls = mapDeviceCalls(deviceCalls, false)
        DebugLogger.logInfo(
            METHOD_LOG,
            "mapDeviceCalls: ${mappedCalls.size}:: TOTAL : ${elapsedSince(startTime)}"
        )
        return mappedCalls
    }

    /**
     * Looks up which of these calls are already stored, within the date span and numbers of this
     * batch, and inserts the rest.
     */
    private fun saveDeviceCallsWithMissing(calls: List<CallInfo>): Completable {
        if (calls.isEmpty()) {
            return Completable.complete()
        }
        val numbers = calls.map { it.normalizedPhone }.distinct()
        // `startDate` is the newest date and `endDate` the oldest, passed as (oldest, newest). For
        // example, dates 100, 300 and 200 query `getCallStatistics(100, 300, numbers)`.
        val startDate = calls.maxOfOrNull { it.callDate }
        val endDate = calls.minOfOrNull { it.callDate }
        if (startDate == null || endDate == null) {
            return Completable.complete()
        }
        // A null statistics list becomes empty, which makes every call in the batch count as new.
        return localCallsRepository.getCallStatistics(endDate, startDate, numbers)
            .map { filterNewCallIds(calls, this@SyncLastCallsOnBoardUseCase, it.orEmpty()) }
            .flatMapCompletable { fetchMissingCalls(this@SyncLastCallsOnBoardUseCase, it) }
    }

    // Keeps the calls whose ids are not stored yet and whose date is in seconds
    private fun filterNewCallIds(
        calls: List<CallInfo>,
        self: SyncLastCallsOnBoardUseCase,
        currentCallIds: List<CallInfoId>
    ): List<CallInfo> {
        // Ids go into hash sets so each membership test is constant time. For example, calls A, B,
        // C with ids a, b, c and stored [b] leave A and C. Calls sharing a new id are all kept.
        val callIds = calls.map { it.toCallId() }.distinct()
        val existingIds = currentCallIds.toHashSet()
        val newIds = callIds.filter { it !in existingIds }.toHashSet()
        return calls
            .filter { it.toCallId() in newIds }
            .filter { self.isSecondsTimestamp(it.callDate) }
    }

    /**
     * Logs the count first. An empty list completes without inserting or syncing. Otherwise it
     * formats, inserts, and only after a successful insert calls `sync()`.
     */
    private fun fetchMissingCalls(
        self: SyncLastCallsOnBoardUseCase,
        missingCalls: List<CallInfo>
    ): Completable {
        DebugLogger.logInfo(LOG_CATEGORY, "Missing calls: ${missingCalls.size}")
        if (missingCalls.isEmpty()) return Completable.complete()
        return Single.fromCallable { mapMissingCalls(missingCalls, self) }
            .flatMapCompletable { insertMissingCalls(self, it) }
            .doOnComplete { sync() }
    }

    /**
     * Fills `formattedPhone` from `phoneNumber` on a copy, since the mapping for this path left it
     * unformatted.
     */
    private fun mapMissingCalls(
        missingCalls: List<CallInfo>,
        self: SyncLastCallsOnBoardUseCase
    ): List<CallInfo> {
        return missingCalls.map {
            it.copy(formattedPhone = phoneNumberHelper.formatForDisplay(it.phoneNumber))
        }
    }

    private fun insertMissingCalls(
        self: SyncLastCallsOnBoardUseCase,
        it: List<CallInfo>,
    ) = localCallsRepository.insertCalls(it)

    private fun logSaveError(it: Throwable) {
        DebugLogger.logError("SyncLastCallsOnBoardUseCase", "Error", it)
    }

    /**
     * Shared trigger run after a non-empty insert in either save path; the local/upload branch
     * never calls it.
     */
    private fun sync() {
        DebugLogger.logDebug("SyncLastCallsOnBoardUseCase", "sync")
        syncUseCase.syncLocalCalls()
    }

    /**
     * Local branch of phase two: it keeps raw `DeviceCallInfo`, filters empty phones, drops ids
     * already stored and uploads the rest. It has the same retry-then-swallow error handling as
     * the save path.
     */
    private fun saveNotSyncedDeviceCallsLocal(deviceCalls: List<DeviceCallInfo>): Completable {
        return Single.fromCallable { identityList(deviceCalls) }
            .map { filterEmptyPhoneList(this, it) }
            .flatMapCompletable { syncMissingDeviceCalls(this, it) }
            .doOnError { logSaveLocalError(it) }
            .withRetry()
            .onErrorComplete()
            .logTimeCompletable(tag = CALL_LOG_CATEGORY, msg = "saveNotSyncedDeviceCalls")
    }

    /**
     * Returns the same list unchanged, so the surrounding `fromCallable` only delays the work to
     * subscription.
     */
    private fun identityList(deviceCalls: List<DeviceCallInfo>) = deviceCalls

    private fun filterEmptyPhoneList(
        self: SyncLastCallsOnBoardUseCase,
        it: List<DeviceCallInfo>
    ) = self.filterOutEmptyPhone(it)

    private fun syncMissingDeviceCalls(
        self: SyncLastCallsOnBoardUseCase,
        calls: List<DeviceCallInfo>
    ): Completable {
        if (calls.isEmpty()) {
            return Completable.complete()
        }
        // A missing date counts as 0 for the range. For example, dates null and 500 give a span
        // from 0 to 500.
        val startDate = calls.maxOfOrNull { it.date ?: 0L }
        val endDate = calls.minOfOrNull { it.date ?: 0L }
        // Numbers go through normalize so they take the same form as normalizedPhone in the other
        // branch.
        val numbers = calls
            .mapNotNull { it.phone }
            .map { phoneNumberHelper.normalize(it) }
            .distinct()
        if (startDate == null || endDate == null) {
            return Completable.complete()
        }
        return localCallsRepository.getCallStatistics(endDate, startDate, numbers)
            .map { filterNewDeviceCalls(calls, self, it.orEmpty()) }
            .flatMapCompletable { uploadMissingCalls(self, it) }
    }

    // Keeps the device calls whose ids are not stored yet and whose date is in seconds
    private fun filterNewDeviceCalls(
        calls: List<DeviceCallInfo>,
        self: SyncLastCallsOnBoardUseCase,
        currentCallIds: List<CallInfoId>
    ): List<DeviceCallInfo> {
        // `toCallInfoId` here is the import alias of `toCallLogEntry`, which takes the phone
        // formatter, so ids are derived from device calls in the same form as those stored.
        val callIds = calls.map { it.toCallInfoId(phoneNumberHelper) }.distinct()
        val existingIds = currentCallIds.toHashSet()
        val newIds = callIds.filter { it !in existingIds }.toHashSet()
        return calls
            .filter { it.toCallInfoId(phoneNumberHelper) in newIds }
            .filter { self.isSecondsTimestamp((it.date ?: 0L).normalizeTimestamp()) }
    }

    /**
     * Unlike the save path, there is no empty-list guard here, so an empty list still reaches
     * `uploadDeviceCalls`.
     */
    private fun uploadMissingCalls(
        self: SyncLastCallsOnBoardUseCase,
        missingCalls: List<DeviceCallInfo>
    ): Completable {
        DebugLogger.logInfo(LOG_CATEGORY, "Missing calls: ${missingCalls.size}")
        return self.syncLocalCallsUseCase.uploadDeviceCalls(missingCalls)
    }

    private fun logSaveLocalError(it: Throwable) {
        DebugLogger.logError(TAG, "Error", it)
    }

    // A 10-digit timestamp is in seconds
    private fun isSecondsTimestamp(timestamp: Long): Boolean {
        // Counts characters of the decimal string. For example, 1700000000 has 10 and passes,
        // while 1700000000000 has 13 and fails; a minus sign would also be counted.
        val timestampString = timestamp.toString()
        return timestampString.length == 10
    }

    /**
     * Resolves each distinct non-blank SIM account id once, so fifty calls on one account cost one
     * `findSimCard` lookup. Calls with a null or blank account id find no map entry and get a null
     * SIM.
     */
    private fun mapDeviceCalls(
        deviceCalls: List<DeviceCallInfo>,
        formatNumber: Boolean,
    ): List<CallInfo> {
        val simSubscriptionIds = deviceCalls
            .filter { it.phone != null }
            .mapNotNull { it.phoneAccountId }
            .filter { it.isNotBlank() }
            .distinct()
        val simCardMap = simSubscriptionIds.associateWith {
            simCardManager.findSimCard(it)
        }
        return deviceCalls
            .filter { it.phone != null }
            .mapNotNull { toCallLog(it, simCardMap[it.phoneAccountId], formatNumber) }
    }

    /**
     * Returns null only for a null phone, which the caller has already filtered. Each call gets a
     * fresh random uuid, so duplicate detection relies on the `CallInfoId` comparison rather than
     * the uuid.
     */
    private fun toCallLog(
        call: DeviceCallInfo,
        simCard: SimCard?,
        format: Boolean
    ): CallInfo? {
        val number = call.phone ?: return null
        // One clock reading serves both as the fallback date for undated calls and as the sync
        // status times, so these values match for such a call.
        val now = TimeUtils.now()
        return CallInfo(
            uuid = UUID.randomUUID().toString(),
            name = call.name.orEmpty(),
            phoneNumber = call.phone,
            formattedPhone = if (format) phoneNumberHelper.formatForDisplay(call.phone) else call.phone,
            normalizedPhone = phoneNumberHelper.normalize(call.phone),
            duration = call.duration ?: 0,
            callDate = (call.date ?: now).normalizeTimestamp(),
            callType = call.type,
            thumbnail = call.photo ?: "",
            jobTitle = "",
            callNotShow = false,
            deleted = false,
            simSubscriptionId = simCard?.subscriptionId,
            simPhone = simCard?.number?.let {
                phoneNumberHelper.normalize(it)
            },
            syncStatus = SyncStatus.create(now, now, 0, false),
        )
    }

    /**
     * Log tags and categories; `TAG` is used for most messages, while `logSaveError` and `sync`
     * repeat the class name as a literal.
     */
    companion object {
        private const val LOG_CATEGORY = "CALLS"
        private const val CALL_LOG_CATEGORY = "CALLLOG"
        private const val METHOD_LOG = "mapDeviceCalls"
        private const val TAG = "SyncLastCallsOnBoardUseCase"
    }
}
