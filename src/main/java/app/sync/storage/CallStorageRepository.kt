/*
 * Applies sync results for calls to the call DAO as Rx Completables. Deletes and updates are
 * deferred until subscription and then logged. Calls not yet synced are read back as sync
 * entities. Entities reported as created are removed by uuid.
 */
package app.sync.storage

import app.database.CallDao
import app.sync3.deferSyncAction
import app.sync3.logCompletable
import app.sync4.SyncEntity
import app.sync4.SyncRepository
import io.reactivex.Completable
import io.reactivex.Single

class CallStorageRepository(
    val repository: CallDao,
    val mapper: CallEntityMapper
) : SyncRepository {

    override fun deleteEntities(entities: List<SyncEntity>): Completable =
        deferSyncAction(entities) { uuids -> repository.deleteCalls(uuids) }
            .logCompletable("CallStorageRepository", entities, "delete")

    override fun updateEntities(entities: List<SyncEntity>): Completable =
        deferUpdateCalls(entities)
            .logCompletable("CallStorageRepository", entities,"update")

    override fun observeChanges(): Single<List<SyncEntity>> =
        repository.getNotSyncedCalls()
            .map { it }

    /**
     * Uuids are de-duplicated before the delete, so an entity listed twice produces only one uuid
     * in the request.
     */
    override fun createEntities(entities: List<SyncEntity>): Completable {
        val uuids = entities.map { it.uuid }.distinct()
        return repository.deleteCallsByUuids(uuids)
            .logCompletable("CallStorageRepository", uuids,"changesSent")
    }

    /**
     * Extraction runs inside defer, so it happens at subscription time. If no calls are found, the
     * Completable finishes without calling the DAO.
     */
    private fun deferUpdateCalls(allItems: List<SyncEntity>): Completable = Completable.defer {
        val calls = mapper.extractCalls(allItems)
        if (calls.isEmpty()) {
            return@defer Completable.complete()
        }
        repository.updateCalls(mapper.toCallDtos(calls))
    }
}
