/*
 * Saves and reads custom field values through the DAO. A save first loads the stored rows with the
 * incoming uuids and keeps only the items filterUpToDate returns against them. It then upserts
 * those items in one transaction, or row by row if the transaction throws. Operations that take
 * uuid lists run one query per chunk of at most 989 uuids and concatenate the results.
 */
package app.customfield.data

import ai.sync.calls.calls.data.AppDatabase
import ai.sync.calls.customfields.data.local.CustomFieldValueDTO
import app.account2.logException
import app.customfield.model.CustomFieldInfo
import app.customfield.model.CustomFieldValue
import app.sync3.filterUpToDate
import app.util2.mapObservableList
import app.util2.mapSingleList
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

private typealias ContactUuid = String

class CustomFieldRepositoryImpl(
    private val db: AppDatabase,
    private val dao: CustomFieldValueDao,
    private val mapper: CustomFieldInfoMapper
) : CustomFieldRepository {

    private fun deleteCustomFieldsByUuids(uuids: List<String>): Completable {
        return dao.deleteByUuids(uuids)
    }

    /**
     * Repeats the filter and upserts each row on its own, so rows saved before a failing one stay
     * saved; an exception here errors the Completable.
     */
    private fun saveEachFallback(list: List<CustomFieldValue>, list1: List<CustomFieldValueDTO>) {
        val list2 = list.filterUpToDate(list1.map(mapper::valueFromDTO)).map(mapper::valueToDTO)
        for (dto in list2) {
            dao.upsert(dto)
        }
    }

    /**
     * fromCallable defers the save until subscription and turns a thrown exception into onError.
     */
    private fun saveWithFallback(
        items: List<CustomFieldValue>,
        currentItems: List<CustomFieldValueDTO>
    ): Completable = Completable.fromCallable {
        trySaveOrFallback(items, currentItems)
    }

    private fun trySaveOrFallback(
        items: List<CustomFieldValue>,
        currentItems: List<CustomFieldValueDTO>
    ) {
        try {
            saveInTransaction(items, currentItems)
        } catch (e: Exception) {
            logException(e)
            saveEachFallback(items, currentItems)
        }
    }

    private fun saveInTransaction(
        items: List<CustomFieldValue>,
        currentItems: List<CustomFieldValueDTO>
    ) {
        // runInTransaction commits all upserts or none, which lets the fallback start from the
        // same stored state.
        db.runInTransaction { saveBatch(items, currentItems) }
    }

    private fun saveBatch(
        items: List<CustomFieldValue>,
        currentItems: List<CustomFieldValueDTO>
    ) {
        val list = items.filterUpToDate(currentItems.map(mapper::valueFromDTO))
        val list1 = list.map(mapper::valueToDTO)
        dao.upsertAll(list1)
    }

    /**
     * For example, 2000 uuids become chunks of 989, 989 and 22, giving three queries.
     * flatMapSingle may interleave the results, so the merged order follows completion. An empty
     * list makes reduce empty, and toSingle then yields an empty list.
     */
    private fun fetchItemsByUuids(uuids: List<String>): Single<List<CustomFieldValueDTO>> =
        Observable.fromIterable(uuids.chunked(989))
            .flatMapSingle { chunk -> dao.getByUuids(chunk) }
            .reduce { l, r -> mergeLists(l, r) }
            .toSingle(emptyList())

    private fun mergeLists(
        l: List<CustomFieldValueDTO>,
        r: List<CustomFieldValueDTO>
    ): List<CustomFieldValueDTO> = l + r

    /**
     * LinkedHashMap keeps contacts in the order they first appear, and each list keeps its items'
     * input order.
     */
    private fun groupByContact(fields: List<CustomFieldInfo>): Map<String, List<CustomFieldInfo>> {
        val map = LinkedHashMap<String, MutableList<CustomFieldInfo>>()
        for (item in fields) {
            val key = item.value.contactUuid
            map.getOrPut(key, ::ArrayList).add(item)
        }
        return map
    }

    /**
     * Same chunking as fetchItemsByUuids, but the chunks hold contact uuids matched by
     * getByContactUuids.
     */
    private fun fetchInfoByUuids(uuids: List<String>): Single<List<CustomFieldWithValue>> =
        Observable.fromIterable(uuids.chunked(989))
            .flatMapSingle { chunk -> dao.getByContactUuids(chunk) }
            .reduce { l, r -> mergeInfoLists(l, r) }
            .toSingle(emptyList())

    private fun mergeInfoLists(
        l: List<CustomFieldWithValue>,
        r: List<CustomFieldWithValue>
    ): List<CustomFieldWithValue> = l + r

    /**
     * filterNotNull drops null elements a platform-typed list may carry before mapping.
     */
    private fun toDomainItems(dtos: List<CustomFieldValueDTO>): List<CustomFieldValue> =
        dtos.filterNotNull().map(mapper::valueFromDTO)

    /**
     * Completes once every chunk is marked; an error in any chunk fails the whole call.
     */
    override fun clearSyncAction(uuids: List<String>): Completable =
        Observable.fromIterable(uuids.chunked(989))
            .flatMapCompletable { chunk -> dao.markAsSynced(chunk) }


    /**
     * Each chunk's delete is turned into a Single so toList waits for all chunks before
     * completing; an empty list completes at once.
     */
    override fun removeItems(uuids: List<String>): Completable =
        Observable.fromIterable(uuids.chunked(989))
            .flatMapSingle { chunk -> deleteThenComplete(chunk) }
            .toList()
            .ignoreElement()

    private fun deleteThenComplete(uuids: List<String>): Single<Unit> =
        deleteCustomFieldsByUuids(uuids).toSingle { emptyResult() }

    private fun emptyResult() = Unit

    /**
     * Loads stored rows by the incoming uuids so saveWithFallback can compare them against the new
     * items.
     */
    override fun saveItems(items: List<CustomFieldValue>): Completable {
        val list = items.map(CustomFieldValue::uuid)
        return fetchItemsByUuids(list).flatMapCompletable {
            saveWithFallback(items, it)
        }
    }

    /**
     * distinctUntilChanged skips re-mapping when Room re-emits an equal list.
     */
    override fun observeInfoByContact(contactUuid: String): Observable<List<CustomFieldInfo>> =
        dao.observeByContactUuid(contactUuid)
            .distinctUntilChanged()
            .mapObservableList(mapper::fromDTO)

    override fun getInfoByContact(contactUuid: String): Single<List<CustomFieldInfo>> =
        dao.getByContactUuid(contactUuid)
            .mapSingleList(mapper::fromDTO)

    override fun getInfoGroupedByContact(contactUuids: List<String>): Single<Map<ContactUuid, List<CustomFieldInfo>>> =
        fetchInfoByUuids(contactUuids)
            .mapSingleList(mapper::fromDTO)
            .map { groupByContact(it) }

    /**
     * Null entries are removed before the rows are converted to domain values.
     */
    override fun getItemsByWorkspace(workspaceId: String): Single<List<CustomFieldValue>> =
        dao.getUnsyncedByWorkspace(workspaceId)
            .map { toDomainItems(it) }
}
