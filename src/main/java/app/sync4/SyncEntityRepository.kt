/*
 * Adapts a repository that has plain create and update calls to the SyncService contract, which
 * also passes an optional workspace id. The SyncService overrides hand off to Defaults, whose
 * Maybe.defer and Completable.defer read the workspace id only on subscription, so nothing reaches
 * the repository until then.
 */
package app.sync4

import io.reactivex.Completable
import io.reactivex.Maybe

interface SyncEntityRepository : SyncService {
    override fun pushEntities(entities: List<SyncEntity>, workspaceId: String?): Completable

    // These defaults do nothing when a workspace id is given
    object Defaults {
        fun createEntities(
            repository: SyncEntityRepository,
            entities: List<SyncEntity>,
            workspaceId: String?
        ): Maybe<SyncNetworkResult> {
            // Deferring makes each new subscription re-check the id and call createEntities again.
            return Maybe.defer {
                if (workspaceId != null) Maybe.empty()
                else repository.createEntities(entities)
            }
        }

        fun syncEntities(
            repository: SyncEntityRepository,
            entities: List<SyncEntity>,
            workspaceId: String?
        ): Completable {
            return Completable.defer {
                if (workspaceId != null) Completable.complete()
                else repository.pushEntities(entities, workspaceId)
            }
        }

        fun updateEntities(
            repository: SyncEntityRepository,
            entities: List<SyncEntity>,
            workspaceId: String?
        ): Maybe<SyncNetworkResult> {
            return Maybe.defer {
                if (workspaceId != null) Maybe.empty()
                else repository.updateEntities(entities)
            }
        }
    }

    fun createEntities(entities: List<SyncEntity>): Maybe<SyncNetworkResult>
    fun updateEntities(entities: List<SyncEntity>): Maybe<SyncNetworkResult>

    /**
     * syncEntities reaches createEntities and resolveEntities reaches updateEntities, so a caller
     * gets the repository's Maybe from either one only for a null workspace id.
     */
    override fun syncEntities(entities: List<SyncEntity>, workspaceId: String?): Maybe<SyncNetworkResult> =
        Defaults.createEntities(this, entities, workspaceId)

    override fun resolveEntities(entities: List<SyncEntity>, workspaceId: String?): Maybe<SyncNetworkResult> =
        Defaults.updateEntities(this, entities, workspaceId)
}
