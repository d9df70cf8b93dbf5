/*
 * Reads and writes custom fields for the current workspace through the DAO, mapping DTOs to models
 * and ordering them by createdAt. A save first loads the stored rows for the incoming uuids in
 * chunks. It keeps only the items that filterUpToDate accepts against those rows and inserts them
 * in one transaction. If the transaction throws, the error is logged and the same rows are
 * inserted one call at a time.
 */
package app.customfield.data

import ai.sync.calls.calls.data.AppDatabase
import ai.sync.calls.customfields.data.local.CustomFieldDTO
import app.account2.logException
import app.customfield.model.CustomField
import app.sync3.filterUpToDate
import app.util2.mapObservableList
import app.util2.mapSingleList
import app.workspace2.WorkspacePreferences
import app.workspace2.observeCurrentWorkspaceId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class CustomFieldStoreImpl(
    private val db: AppDatabase,
    private val dao: CustomFieldDao,
    private val mapper: CustomFieldMapper,
    private val workspaceManager: WorkspacePreferences,
) : CustomFieldStore {

    /**
     * The workspace id is read once, its fields are loaded once, and the list is returned oldest
     * first.
     */
    override fun getAll(): Single<List<CustomField>> = workspaceManager.observeCurrentWorkspaceId()
        .flatMap { workspaceId -> dao.getByWorkspace(workspaceId) }
        .mapSingleList(mapper::fromDTO)
        .map { it.sortByCreatedAt() }

    /**
     * Duplicates are dropped on both the raw DTO lists and the sorted model lists, so subscribers
     * only get changed lists.
     */
    override fun observeAll(): Observable<List<CustomField>> = workspaceManager.observeCurrentWorkspaceId()
        .flatMapObservable { dao.observeByWorkspace(it).distinctUntilChanged() }
        .mapObservableList(mapper::fromDTO)
        .map { it.sortByCreationDate() }
        .distinctUntilChanged()

    /**
     * Stored rows are fetched first so that incoming items can be compared against them before
     * writing.
     */
    override fun saveAll(items: List<CustomField>): Completable = getCustomFieldsDTO(items.map { it.uuid })
        .flatMapCompletable { replaceFieldsCompletable(items, it) }

    // The uuids are queried in chunks of 989 per IN (...) clause
    override fun deleteByUuids(uuids: List<String>): Completable =
        Observable.fromIterable(uuids.chunked(989))
            .flatMapSingle { dao.deleteByUuids(it).toSingle { Unit } }
            .toList()
            .ignoreElement()

    /**
     * reduce emits nothing when uuids is empty, so toSingle returns an empty list; chunk results
     * are joined in the order flatMapSingle emits them.
     */
    private fun getCustomFieldsDTO(uuids: List<String>): Single<List<CustomFieldDTO>> =
        Observable.fromIterable(uuids.chunked(989))
            .flatMapSingle { dao.getByUuids(it) }
            .reduce { l, r -> l.plus(r) }
            .toSingle(emptyList())

    private fun replaceFieldsCompletable(items: List<CustomField>, currentItems: List<CustomFieldDTO>): Completable =
        Completable.fromCallable {
            // Any exception from the transactional insert falls through to the fallback; if the
            // fallback throws too, the Completable fails.
            try {
                replaceFieldsInTransaction(items, currentItems)
            } catch (e: Exception) {
                logException(e)
                saveFieldsIndividually(items, currentItems)
            }
        }

    private fun replaceFieldsInTransaction(items: List<CustomField>, currentItems: List<CustomFieldDTO>) {
        db.runInTransaction {
            saveMergedFields(items, currentItems)
        }
    }

    private fun saveMergedFields(items: List<CustomField>, currentItems: List<CustomFieldDTO>) {
        // Stored rows are mapped back to models so filterUpToDate can compare like with like; only
        // the items it keeps are converted and written.
        val nextItems = items.filterUpToDate(currentItems.map(mapper::fromDTO)).map(mapper::toDTO)
        dao.insertFields(nextItems)
    }

    private fun saveFieldsIndividually(items: List<CustomField>, currentItems: List<CustomFieldDTO>) {
        // Each DTO is written by its own call outside any transaction, so rows inserted before a
        // failure stay written.
        val nextItems = items.filterUpToDate(currentItems.map(mapper::fromDTO)).map(mapper::toDTO)
        nextItems.forEach { dao.insertField(it) }
    }

    /**
     * sortedBy is stable, so fields with equal createdAt keep the order the query returned.
     */
    private fun List<CustomField>.sortByCreatedAt(): List<CustomField> = sortedBy { it.createdAt }

    private fun List<CustomField>.sortByCreationDate(): List<CustomField> = sortedBy { it.createdAt }
}
