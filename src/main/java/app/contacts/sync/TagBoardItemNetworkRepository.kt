/*
 * Sends board items to the server during the workspace sync: pushWorkspaceEntities deletes them by
 * uuid, pullWorkspaceEntities updates them and fetchWorkspaceEntities creates them, the opposite
 * pairing to the column repository. Both writing calls share apiRequest, which maps the
 * CollabTagBoardItem entities with TagBoardItemMapper and sends them with the session id.
 */
package app.contacts.sync

import ai.sync.calls.stream.sync.talvimex.CollabTagBoardItemsApiResult
import app.collab.talvimex2.CollabTagBoardItem
import app.context.di.UserStorage
import app.sync3.deferSyncAction
import app.sync3.logCompletable
import app.sync3.logMaybe
import app.sync4.SyncEntity
import app.sync4.SyncNetworkResult
import app.sync4.WorkspaceSyncService
import app.sync4.partitionResults
import app.talvimex.TagBoardApi
import app.talvimex.TagBoardEntry
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class TagBoardItemNetworkRepository(
        val tagBoardApi: TagBoardApi,
        private val userSettings: UserStorage,
        val mapper: TagBoardItemMapper,
) : WorkspaceSyncService {

    /**
     * Read on every request rather than stored, so each request uses the session current when it
     * runs.
     */
    private fun getAuthHeader(): String = userSettings.sessionId

    private fun apiRequest(
            entities: List<SyncEntity>,
            apiCall: (authHeader: String, items: List<TagBoardEntry>) -> Single<List<CollabTagBoardItemsApiResult>>
    ): Maybe<SyncNetworkResult> {
        return Maybe.defer {
                    val itemList = entities.filterIsInstance<CollabTagBoardItem>()
                    // With no board items in the batch the Maybe completes empty and no request is
                    // made.
                    if (itemList.isEmpty()) {
                        Maybe.empty()
                    } else {
                        val localItems = mapper.toEntities(itemList)
                        apiCall(getAuthHeader(), localItems)
                                .map { result -> partitionResults(result, localItems) { if (it is TagBoardEntry) mapper.toDomain(it) else it }
                                }.toMaybe()
                    }
                }.logMaybe("TagBoardItemNetworkRepository", entities, "apiRequest")
    }

    override fun pushWorkspaceEntities(entities: List<SyncEntity>, workspaceId: String): Completable {
        return deferSyncAction(entities) { entityUuids ->
            tagBoardApi.deleteItems(getAuthHeader(), workspaceId, entityUuids)
        }.logCompletable("TagBoardItemNetworkRepository", entities, "delete")
    }

    override fun pullWorkspaceEntities(entities: List<SyncEntity>, workspaceId: String): Maybe<SyncNetworkResult> {
        return apiRequest(entities) { authHeader, items ->
            tagBoardApi.updateItems(authHeader, workspaceId, items)
        }
    }

    override fun fetchWorkspaceEntities(entities: List<SyncEntity>, workspaceId: String): Maybe<SyncNetworkResult> {
        return apiRequest(entities) { authHeader, items ->
            tagBoardApi.createItems(authHeader, workspaceId, items)
        }
    }
}
