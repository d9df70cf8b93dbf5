/*
 * Bridges a workspace-scoped task repository to the generic SyncOperations calls, which take a
 * nullable workspace id. Every bridged call goes through TaskSyncDefaults, which defers the work
 * until subscription and turns a null workspace id into an empty list or an immediate completion.
 * Before forwarding, the update path looks up the locally stored copies by uuid and keeps only
 * incoming entities at least as new as those copies.
 */
package app.sync4

import app.log.DebugLog
import app.navigation.ScreenKey
import app.sync3.updatedAtMillis
import io.reactivex.Completable
import io.reactivex.Single

interface TaskSyncRepository : SyncOperations {
    fun fetchEntities(workspaceId: String): Single<List<SyncEntity>>
    fun createEntities(entities: List<SyncEntity>, workspaceId: String): Completable
    fun updateEntities(entities: List<SyncEntity>, workspaceId: String): Completable
    fun deleteEntities(entities: List<SyncEntity>, workspaceId: String): Completable
    /**
     * The default lookup returns an empty list, so unless an implementation overrides it,
     * updateEntities finds no local record and compares every entity against 0.
     */
    fun fetchEntitiesByIds(ids: List<List<String>>): List<StreamItem> =
        TaskSyncDefaults.fetchEntitiesByIds(this, ids)

    // The sync's operations go to the workspace ones through TaskSyncDefaults, as RepositoryRouter names them:
    // a server delete comes as uploadEntities, the upsert after sending as removeEntities (the changes sent)
    override fun loadEntities(workspaceId: String?): Single<List<SyncEntity>> =
        TaskSyncDefaults.fetchEntities(this, workspaceId)

    override fun uploadEntities(entities: List<SyncEntity>, workspaceId: String?): Completable =
        TaskSyncDefaults.deleteEntities(this, entities, workspaceId)

    override fun uploadInitialEntities(entities: List<SyncEntity>, workspaceId: String?, isFirstSync: Boolean): Completable =
        TaskSyncDefaults.updateEntities(this, entities, workspaceId, isFirstSync)

    override fun removeEntities(entities: List<SyncEntity>, workspaceId: String?): Completable =
        TaskSyncDefaults.createEntities(this, entities, workspaceId)

    object TaskSyncDefaults {
        fun fetchEntities(repository: TaskSyncRepository, workspaceId: String?): Single<List<SyncEntity>> {
            return Single.defer {
                // With no workspace id, the load succeeds with an empty list instead of failing.
                if (workspaceId == null) Single.just(emptyList<SyncEntity>())
                else repository.fetchEntities(workspaceId)
            }
        }

        fun createEntities(
            repository: TaskSyncRepository,
            entities: List<SyncEntity>,
            workspaceId: String?
        ): Completable {
            return Completable.defer {
                if (workspaceId == null) Completable.complete()
                else repository.createEntities(entities, workspaceId)
            }
        }

        fun updateEntities(
            repository: TaskSyncRepository,
            entities: List<SyncEntity>,
            workspaceId: String?,
            force: Boolean
        ): Completable {
            return Completable.defer {
                if (workspaceId == null) Completable.complete()
                else {
                    // fromCallable runs the lookup and the filtering at subscription time, on the
                    // subscribing thread.
                    Single.fromCallable {
                        val ids = entities.map { it.uuid }
                        // Ids are sent in chunks of at most 989, so 2000 ids become chunks of 989,
                        // 989 and 22.
                        val localRecords = repository.fetchEntitiesByIds(ids.chunked(989))
                        // If two local records share a uuid, the later one in the list sets the
                        // stored time.
                        val localUpdates = localRecords.associate { it.uuid to it.updatedAt }
                        // Skip entities that are older than the locally stored version
                        val relevantUpdates = entities.filter {
                            // Equal times pass: a local time of 1000 keeps an incoming 1000 and
                            // drops 999. An entity with no local record is compared with 0L.
                            it.updatedAtMillis() >= (localUpdates[it.uuid] ?: 0L)
                        }
                        DebugLog.log(ScreenKey.TASKS, {"update tasks ByWorkspaceId "})
                        DebugLog.log(ScreenKey.TASKS, { "localUpdates ${localUpdates.toString()}" })
                        DebugLog.log(
                            ScreenKey.TASKS,
                            { "relevantUpdates ${relevantUpdates.map { it.uuid to it.updatedAtMillis() }}" }
                        )
                        // The filtered list may be empty, and repository.updateEntities is still
                        // called with it.
                        relevantUpdates
                    }.flatMapCompletable { entitiesToUpdate ->
                        repository.updateEntities(entitiesToUpdate, workspaceId)
                    }
                }
            }
        }

        fun deleteEntities(
            repository: TaskSyncRepository,
            entities: List<SyncEntity>,
            workspaceId: String?
        ): Completable {
            return Completable.defer {
                if (workspaceId == null) Completable.complete()
                else repository.deleteEntities(entities, workspaceId)
            }
        }

        fun fetchEntitiesByIds(repository: TaskSyncRepository, ids: List<List<String>>): List<StreamItem> {
            return emptyList()
        }
    }
}
