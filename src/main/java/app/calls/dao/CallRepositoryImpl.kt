package app.calls.dao

import ai.sync.calls.calls.data.AppDatabase
import ai.sync.calls.calls.data.local.CallInfoDTO
import androidx.sqlite.db.SupportSQLiteQuery
import contacts2.SimpleDeviceContact
import app.devicecontacts.DeviceContactRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import app.contacts.dao.ContactRepository
import app.log.LogCategory
import logging.logDebug
import app.calls.mapper.CallInfoMapper
import app.calls.mapper.ContactMapper
import app.contacts3.ContactMatcher
import app.sync3.mergeByUuid
import app.sync3.mergeByWorkspace
import app.lanvorix.CallInfo
import app.lanvorix.CallInfoId
import app.lanvorix.CallType
import app.lanvorix.ContactLastCallInfo
import app.lanvorix.LocalCall
import notetaking.isDeleted
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import app.calls.query.CallFilterQuery
import app.calls.query.CallSearchQuery
import app.database.CallDao as CallRepository
import app.talvimex.views.isDeleted
import app.util2.mapObservableList
import app.util2.mapSingleList
import app.util2.millisToSeconds
import app.workspace2.WorkspacePreferences

/**
 * Reads and writes calls through the DAO and turns the rows into LocalCall or CallInfo values.
 * List reads go through the same chain: drop deleted tags and notes, optionally merge duplicate
 * rows by uuid and then by the active workspace, then attach a device contact matched by phone
 * number. Writes go through CallInfoMapper, and most of them mark the rows as not synced.
 */
class CallRepositoryImpl internal constructor(
    private val database: AppDatabase,
    private val dao: CallDao,
    private val mapper: CallInfoMapper,
    private val localCallConverter: ContactMapper,
    private val deviceContactsRepository: DeviceContactRepository,
    private val localContactsRepository: ContactRepository,
    private val workspaceManager: WorkspacePreferences,
) : CallRepository {
    /**
     * Attaches a device contact to each call. When filterOutDoNotShowContacts is false, the second
     * source is an empty list, so no device contact is excluded and no call is dropped.
     */
    private fun Single<List<ExtendedCall>>.attachContacts(
        filterOutDoNotShowContacts: Boolean,
    ): Single<List<LocalCall>> =
        flatMap { calls ->
            val deviceContacts = deviceContactsRepository.getDeviceContacts()
            // Only local contacts with attrNotShow set are kept. Singles.zip below waits for both
            // sources, so an error in either one fails the whole list.
            val doNotShowContacts = if (filterOutDoNotShowContacts) localContactsRepository.getAllContacts().map { it.filter { it.attrNotShow } } else Single.just(emptyList())

            Singles
                .zip(deviceContacts, doNotShowContacts)
                .map { (contacts, doNotShowContacts) ->
                    val hiddenContacts = mutableListOf<SimpleDeviceContact>()

                    // Each do-not-show local contact is resolved to its matching device contact.
                    // Local contacts with no device match add nothing.
                    for (dnsContact in doNotShowContacts) {
                        val contact = ContactMatcher.findMatchingContact(contacts, dnsContact)

                        if (contact != null) {
                            hiddenContacts.add(contact)
                        }
                    }

                    // Only calls whose callerIsDoNotShow is exactly true are dropped. Null and
                    // false are both kept.
                    val filteredCalls = if (filterOutDoNotShowContacts) {
                        calls.filter { it.call.callerIsDoNotShow != true }
                    } else {
                        calls
                    }

                    val localCalls = filteredCalls.map {
                        // Matching skips hiddenContacts, so a device contact tied to a do-not-show
                        // local contact is never attached. If no contact matches, the contact
                        // passed on is whatever the matcher returns for no match.
                        val contact = ContactMatcher.findContactByPhonesExcluding(contacts, it.phones.map { it.number }, hiddenContacts)
                        localCallConverter.toContactFromRelation(it, contact)
                    }

                    localCalls
                }
        }

    /**
     * Queries with a single-uuid list, so at most the first mapped row is used. No row gives an
     * empty Optional rather than an error.
     */
    override fun observeContactHistory(contactUuid: String): Single<Optional<ContactLastCallInfo>> {
        return dao.getLastCallDatesForContacts(listOf(contactUuid))
            .mapSingleList {
                ContactLastCallInfo(
                    it.contactUuid,
                    it.simSubscriptionId,
                    it.lastCallDate
                )
            }
            .map { it.firstOrNull().toOptional() }
    }

    override fun getFirstCall(): Single<CallInfo> {
        return dao.getOldestCall()
            .map { localCallDTO -> mapper.map(localCallDTO) }
    }

    override fun getLastCall(): Single<CallInfo> {
        return dao.getLatestCall()
            .map { localCallDTO -> mapper.map(localCallDTO) }
    }

    override fun getLastCallByPhone(phone: String): Single<CallInfo> {
        return dao.getLatestCallForNumber(phone)
            .map { localCallDTO -> mapper.map(localCallDTO) }
    }

    /**
     * Nothing runs until subscription. All chunks are written inside one transaction, so an
     * exception in any chunk rolls back every insert. For example, 2000 items are split into
     * chunks of 989, 989 and 22.
     */
    override fun insertCalls(items: List<CallInfo>): Completable {
        return Completable
            .fromAction {
                database.runInTransaction {
                    items
                        .map { mapper.toCallInfoDto(it) }
                        .chunked(DB_BATCH_SIZE)
                        .forEach { dao.insertCallList(it) }
                }
            }
    }

    override fun getCallByUuid(uuid: String): Single<CallInfo> {
        return dao.getCallByUuid(uuid)
            .map { mapper.map(it) }
    }

    override fun getCallsPage(startDate: Long, amount: Int, count: Int, filterOutDoNotShowContacts: Boolean): Single<List<LocalCall>> {
        // startDate is given in milliseconds and converted to seconds for the query. Both branches
        // are scoped to workspaceManager.workspaceId.
        val calls = if (filterOutDoNotShowContacts) {
            dao.getPopularCallDetails(startDate.millisToSeconds(), amount, count, false, workspaceManager.workspaceId)
        } else {
            dao.getPopularCalls(startDate.millisToSeconds(), amount, count, workspaceManager.workspaceId)
        }

        return calls.mergeDuplicates(filterOutDoNotShowContacts)
    }

    /**
     * mergeAnchorDuplicates is false, so rows are not merged by uuid or workspace. Deleted tags
     * and notes are still removed, and contacts are still attached.
     */
    override fun getContactCallsLimited(limit: Int, contactUuid: String): Single<List<LocalCall>> {
        return dao.getCallDetailsForContact(limit, contactUuid)
            .mergeDuplicates(mergeAnchorDuplicates = false)
    }

    override fun getAllCalls(): Single<List<CallInfo>> {
        return dao.getAllCallList()
            .mapSingleList { mapper.map(it) }
    }

    override fun getNotSyncedCalls(): Single<List<CallInfo>> {
        return dao.getUnsyncedCalls()
            .mapSingleList { mapper.map(it) }
    }

    override fun getPreviousCalls(
        startTime: Long,
        maxTime: Long?,
        length: Int,
        callType: CallType?,
        simSubIds: List<Int>?,
        simPhones: List<String>?,
        allSimSubIds: List<Int>?,
        allSimPhones: List<String>?,
        notShow: Boolean?,
        workspaceId: String,
    ): Single<List<LocalCall>> {
        val query = CallQueryBuilder.queryCallsAfter(
            startTime,
            maxTime,
            length,
            callType,
            simSubIds,
            simPhones,
            allSimSubIds,
            allSimPhones,
            notShow,
            workspaceId,
        )

        // Reverses the row order the built query returns before filtering and merging.
        return dao.rawQueryCallList(query)
            .map { list -> list.reversed() }
            .mergeDuplicates()
    }

    override fun getPastCalls(
        startTime: Long,
        maxTime: Long?,
        length: Int,
        callType: CallType?,
        simSubIds: List<Int>?,
        simPhones: List<String>?,
        allSimSubIds: List<Int>?,
        allSimPhones: List<String>?,
        notShow: Boolean?,
        workspaceId: String
    ): Single<List<LocalCall>> {
        val query = CallQueryBuilder.queryCallsBefore(
            startTime,
            maxTime,
            length,
            callType,
            simSubIds,
            simPhones,
            allSimSubIds,
            allSimPhones,
            notShow,
            workspaceId
        )

        return dao.rawQueryCallDetails(query)
            .mergeDuplicates()
    }

    override fun countCallsByContact(contactUuid: String): Single<Int> {
        return dao.countCallsForContact(contactUuid)
    }

    override fun updateCalls(calls: List<CallInfo>): Completable {
        // The defer runs the emptiness check at subscription. An empty list completes without
        // touching the DAO. Each row is written with synced state false.
        return Completable.defer {
            if (calls.isEmpty())
                return@defer Completable.complete()

            Single
                .fromCallable { calls.map { mapper.toCallInfoDto(it).withSyncedState(false) } }
                .flatMapCompletable { callsDTO -> dao.insertCalls(callsDTO).ignoreElement() }
        }
    }

    override fun searchCalls(query: CallSearchQuery, workspaceId: String): Single<List<LocalCall>> {
        // The offset is page times limit, so page 2 with limit 20 starts at row 40. Building
        // inside fromCallable turns a builder exception into an error of the Single.
        return Single.fromCallable {
            CallQueryBuilder.buildContactListQuery(
                query.page * query.limit,
                query.limit,
                query.isIncoming,
                query.sim1SubscriptionIds,
                query.sim1NormalizedPhone,
                query.sim2SubscriptionIds,
                query.sim2NormalizedPhone,
                workspaceId
            )
        }.flatMap { dao.rawQueryCallDetailList(it) }
            .mergeDuplicates()
    }

    /**
     * Removes deleted tags and notes, then looks up device contacts for the call's normalized
     * phone.
     */
    override fun getContactByUuid(uuid: String): Single<LocalCall> {
        return dao.getCallDetailByUuid(uuid)
            .map(this::filterHiddenCallEntries)
            .flatMap(this::loadContactsForCallItem)
    }

    override fun getContactByPhone(phoneNumber: String): Single<LocalCall?> {
        // Uses getSecondLatestCall. The row is wrapped with four empty lists and converted with a
        // null contact, so no device contact lookup is made.
        return dao.getSecondLatestCall(phoneNumber)
            .map { localCallDTO ->
                localCallConverter.toContactFromRelation(
                    ExtendedCall(localCallDTO, emptyList(), emptyList(), emptyList(), emptyList()),
                    null
                )
            }
    }

    /**
     * getCallsForContact turns a load error into an empty list, so in that case this call
     * completes with no call marked deleted.
     */
    override fun deleteContactCalls(contactUuid: String): Completable {
        return getCallsForContact(contactUuid)
            .flatMapCompletable { deleteCallsByUuids2(it.map { it.uuid }) }
    }

    fun getCallsForContact(contactUuid: String): Single<List<LocalCall>> {
        return dao.getAllCallDetailsForContact(contactUuid)
            .mergeDuplicates()
            .onErrorReturn { emptyList() }
    }

    override fun updateCall(call: CallInfo): Completable {
        // Mapping and the DAO update both run at subscription, and the row is marked not synced.
        return Completable.fromCallable {
            val detail = mapper.toCallInfoDto(call).withSyncedState(false)
            
            dao.updateCall(detail)
        }
    }

    /**
     * This is a read followed by an update. It fails if no call is found for the uuid, and only
     * the duration is changed on the copy that is stored.
     */
    override fun updateCallDuration(callUuid: String, duration: Int): Completable {
        return getCallByUuid(callUuid)
            .flatMapCompletable { updateCall(it.copy(duration = duration)) }
    }

    /**
     * This is the aggregated-call path. Both merges use the current active workspace id read at
     * mapping time. Contacts are then attached with no do-not-show filtering.
     */
    private fun Single<List<ExtendedAggregatedCall>>.mergeDuplicates(): Single<List<LocalCall>> {
        return map { calls -> calls.map(this@CallRepositoryImpl::filterHiddenAggregateEntries) }
            .map {
                it
                    .mergeByUuid(workspaceManager.getCurrentActiveWorkspaceId())
                    .mergeByWorkspace(workspaceManager.getCurrentActiveWorkspaceId())
            }
            .attachContacts()
    }

    // Drops deleted tags and notes from the aggregated call
    private fun filterHiddenAggregateEntries(callDTO: ExtendedAggregatedCall): ExtendedAggregatedCall {
        return callDTO.copy(
            tags = callDTO.tags.filter { !it.isDeleted() },
            notes = callDTO.notes.filter { !it.isDeleted() },
        )
    }

    /**
     * Overload for aggregated calls. It matches with findContactByPhones and converts with
     * toContact rather than toContactFromRelation.
     */
    private fun Single<List<ExtendedAggregatedCall>>.attachContacts(): Single<List<LocalCall>> {
        return flatMap { it.getDeviceCallDetails2() }
    }

    private fun List<ExtendedAggregatedCall>.getDeviceCallDetails2(): Single<List<LocalCall>> {
        val calls = this

        // One device contact fetch serves the whole list. Each call is matched against all of its
        // phone numbers.
        return deviceContactsRepository.getDeviceContacts()
            .map { contacts ->
                calls.map {
                    val contact = ContactMatcher.findContactByPhones(contacts, it.phones.map { it.number })
                    localCallConverter.toContact(it, contact)
                }
            }
    }

    /**
     * First merges rows that share a uuid, then merges the result by workspace, both relative to
     * the active workspace id.
     */
    private fun mergeDuplicatesIfNeeded(mergeAnchorDuplicates: Boolean, list: List<ExtendedCall>): List<ExtendedCall> {
        return if (mergeAnchorDuplicates) {
            list
                .mergeByUuid(workspaceManager.getCurrentActiveWorkspaceId())
                .mergeByWorkspace(workspaceManager.getCurrentActiveWorkspaceId())
        } else {
            list
        }
    }

    /**
     * Observable counterpart of mergeDuplicates. distinctUntilChanged after merging skips the
     * contact lookup when a new emission is equal to the previous merged list. Every other
     * emission triggers a new device contact fetch through flatMapSingle.
     */
    private fun Observable<List<ExtendedCall>>.runQuery2(
        filterOutDoNotShowContacts: Boolean = false,
        mergeAnchorDuplicates: Boolean = true,
    ): Observable<List<LocalCall>> {
        return map { calls -> calls.map(this@CallRepositoryImpl::filterHiddenCallEntries) }
            .map { mergeDuplicatesIfNeeded(mergeAnchorDuplicates, it) }
            .distinctUntilChanged()
            .flatMapSingle { Single.just(it).attachContacts(filterOutDoNotShowContacts) }
    }

    /**
     * Both defaults merge duplicates and keep do-not-show callers. The two debug logs record the
     * list size before and after merging.
     */
    private fun Single<List<ExtendedCall>>.mergeDuplicates(
        filterOutDoNotShowContacts: Boolean = false,
        mergeAnchorDuplicates: Boolean = true,
    ): Single<List<LocalCall>> {
        return map { calls -> calls.map(this@CallRepositoryImpl::filterHiddenCallEntries) }
            .map { calls ->
                logDebug(LogCategory.CALLS, { "processCalls ${calls.size}" })
                val result = mergeDuplicatesIfNeeded(mergeAnchorDuplicates, calls)
                logDebug(LogCategory.CALLS, { "after merge duplicates ${result.size}" })
                result
            }
            .attachContacts(filterOutDoNotShowContacts)
    }

    // Drops deleted tags and notes from the call
    private fun filterHiddenCallEntries(callDTO: ExtendedCall): ExtendedCall {
        return callDTO.copy(
            tags = callDTO.tags.filter { !it.isDeleted() },
            notes = callDTO.notes.filter { !it.isDeleted() },
        )
    }

    /**
     * The device contact map is keyed by normalized phone. A phone with no entry gives a null
     * contact to the converter.
     */
    private fun loadContactsForCallItem(item: ExtendedCall): Single<LocalCall> {
        return deviceContactsRepository
            .getDeviceContactsMapByPhones(item.call.normalizedPhone)
            .map { contacts -> localCallConverter.toContactFromRelation(item, contacts[item.call.normalizedPhone]) }
    }

    /**
     * Runs the DAO insert directly on the caller's thread, with no Rx wrapping and no transaction.
     */
    override fun insertCallInfos(callsDto: List<CallInfoDTO>) {
        dao.insertCallList(callsDto)
    }

    override fun countCallsByPhone(phone: String): Single<Int> = dao.countCallsForPhone(phone)

    override fun countCallsByPhones(phones: List<String>): Single<Int> {
        // The DAO count runs inside fromCallable, so it executes on subscription rather than when
        // this method is called.
        return Single.fromCallable {
            dao.countCallsForPhones(phones)
        }
    }

    override fun getCallStatistics(startDate: Long, endDate: Long, phones: List<String>): Single<List<CallInfoId>?> {
        // Duplicates are removed after mapping. Two rows that map to equal CallInfoId values come
        // out once.
        return dao.getCallsBetweenForPhones(startDate, endDate, phones)
            .map { ids -> ids.map { it.toCallInfoId() }.distinct() }
    }

    override fun filterCalls(query: CallFilterQuery, workspaceId: String): Single<List<LocalCall>> {
        // The query is built at subscription, and the rows go through the default filter, merge
        // and contact chain.
        return Single.fromCallable { buildCallsQuery(query, workspaceId) }
            .flatMap { dao.rawQueryCallList(it) }
            .mergeDuplicates()
    }

    override fun observeRecentCalls(startDate: Long, amount: Int, filterOutDoNotShowContacts: Boolean): Observable<List<LocalCall>> {
        // switchMap disposes the DAO stream for the previous workspace as soon as a new workspace
        // id arrives. Only the latest workspace's calls are emitted, and the count argument is
        // fixed at 1.
        return workspaceManager.workspaceIdObservable
            .switchMap {
                if (filterOutDoNotShowContacts) {
                    dao.observePopularCallDetails(startDate.millisToSeconds(), amount, 1, false, it)
                } else {
                    dao.observePopularCalls(startDate.millisToSeconds(), amount, 1, it)
                }
            }
            .distinctUntilChanged()
            .runQuery2(filterOutDoNotShowContacts, mergeAnchorDuplicates = true)
    }

    /**
     * Copies every CallFilterQuery field into the history query builder, together with the given
     * workspace id.
     */
    private fun buildCallsQuery(query: CallFilterQuery, workspaceId: String): SupportSQLiteQuery {
        return CallQueryBuilder.buildCallHistoryQuery(
            query.offset,
            query.limit,
            query.startTime,
            query.endTime,
            query.callType,
            query.isIncoming,
            query.sim1SubscriptionIds,
            query.sim1NormalizedPhone,
            query.sim2SubscriptionIds,
            query.sim2NormalizedPhone,
            workspaceId
        )
    }


    /**
     * Each row emitted by the tag query is mapped to a ContactLastCallInfo. A new list is emitted
     * whenever the DAO observable emits.
     */
    override fun observeTagCalls(tagUuid: String): Observable<List<ContactLastCallInfo>> {
        return dao.observeLastCallsByTag(tagUuid)
            .mapObservableList {
                ContactLastCallInfo(
                    it.contactUuid,
                    it.simSubscriptionId,
                    it.lastCallDate
                )
            }
    }

    override fun setCall(call: CallInfo): Completable {
        // Unlike updateCall, the mapping here runs when setCall is called, not at subscription.
        // The row is stored as not synced.
        val callDTO = mapper.toCallInfoDto(call).withSyncedState(false)

        return dao.insertCall(callDTO).ignoreElement()
    }

    override fun deleteCalls(callUuids: List<String>): Completable {
        // Lists longer than 989 uuids are split into chunks, and each chunk is marked deleted
        // separately. toSingle lets flatMapSingle collect them, and toList completes only after
        // every chunk finishes. An error in any chunk fails the whole call.
        return if (callUuids.size > DB_BATCH_SIZE) {
            Observable
                .fromIterable(callUuids.chunked(DB_BATCH_SIZE))
                .flatMapSingle { deleteCallsByUuids2(it).toSingle { Unit } }
                .toList()
                .ignoreElement()
        } else {
            deleteCallsByUuids2(callUuids)
        }
    }

    override fun deleteCallsByUuids(uuids: List<String>): Completable {
        // Passes each chunk of at most 989 uuids to dao.markCallsSynced. The chunks are subscribed
        // through flatMapCompletable, and the call completes when every chunk completes.
        return Observable
            .fromIterable(uuids.chunked(DB_BATCH_SIZE))
            .flatMapCompletable { dao.markCallsSynced(it) }
    }

    private fun deleteCallsByUuids2(callUuids: List<String>): Completable {
        // Calls dao.markCallsDeleted on subscription with the whole list, with no chunking at this
        // level.
        return Completable.fromCallable {
            dao.markCallsDeleted(callUuids)
        }
    }

    private companion object {
        /**
         * 999 minus 10 gives 989, the largest number of items sent to the DAO in one call by the
         * chunked writes and deletes.
         */
        const val DB_BATCH_SIZE = (999 - 10)
    }

}
