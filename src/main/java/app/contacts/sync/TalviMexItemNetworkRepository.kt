package app.contacts.sync

import ai.sync.calls.stream.sync.talvimex.CollabTalviMexItemsApiResult
import app.collab.talvimex2.CollabTalviMexItem
import app.context.di.UserStorage
import app.sync3.deferSyncAction
import app.sync3.logCompletable
import app.sync3.logMaybe
import app.sync4.SyncEntity
import app.sync4.SyncNetworkResult
import app.sync4.WorkspaceSyncService
import app.sync4.partitionResults
import app.talvimex.TalviMexApi
import app.talvimex.TalviMexItem
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Bridges CollabTalviMexItem domain objects to the tag board API for one workspace; entities of
 * other types are ignored.
 */
class TalviMexItemNetworkRepository(
        val talviMexApi: TalviMexApi,
        private val userSettings: UserStorage,
        val mapper: TalviMexItemMapper,
) : WorkspaceSyncService {

    private fun getAuthHeader(): String = userSettings.sessionId

    private fun apiRequest(
            entities: List<SyncEntity>,
            apiCall: (authHeader: String, items: List<TalviMexItem>) -> Single<List<CollabTalviMexItemsApiResult>>
    ): Maybe<SyncNetworkResult> {
        // Deferred so that filtering and the session id read happen at subscription, not when the
        // Maybe is built.
        return Maybe.defer {
                    val itemList = entities.filterIsInstance<CollabTalviMexItem>()
                    // No tag board items among the entities means no request and an empty result.
                    if (itemList.isEmpty()) {
                        Maybe.empty()
                    } else {
                        val localItems = mapper.toEntities(itemList)
                        apiCall(getAuthHeader(), localItems)
                                .map { result -> partitionResults(result, localItems) { if (it is TalviMexItem) mapper.toDomain(it) else it }
                                }.toMaybe()
                    }
                }.logMaybe("TalviMexItemNetworkRepository", entities, "apiRequest")
    }

    /**
     * Pushing deletes the given entities on the server by uuid.
     */
    override fun pushWorkspaceEntities(entities: List<SyncEntity>, workspaceId: String): Completable {
        return deferSyncAction(entities) { entityUuids ->
            talviMexApi.deleteItems(getAuthHeader(), workspaceId, entityUuids)
        }.logCompletable("TalviMexItemNetworkRepository", entities, "delete")
    }

    /**
     * Pulling sends the local items as updates; fetching sends them as creates.
     */
    override fun pullWorkspaceEntities(entities: List<SyncEntity>, workspaceId: String): Maybe<SyncNetworkResult> {
        return apiRequest(entities) { authHeader, items ->
            talviMexApi.updateItems(authHeader, workspaceId, items)
        }
    }

    override fun fetchWorkspaceEntities(entities: List<SyncEntity>, workspaceId: String): Maybe<SyncNetworkResult> {
        return apiRequest(entities) { authHeader, items ->
            talviMexApi.createItems(authHeader, workspaceId, items)
        }
    }
}
