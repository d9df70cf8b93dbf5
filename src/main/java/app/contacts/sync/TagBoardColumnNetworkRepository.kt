/*
 * Sends tag board columns to the server during the workspace sync: pushWorkspaceEntities deletes
 * them, pullWorkspaceEntities creates them and fetchWorkspaceEntities updates them. Both writing
 * calls go through apiRequest, which keeps the CollabTagColumnInfo entities, maps them with
 * TagBoardColumnMapper, sends them with the session id and splits the per-item replies into a
 * SyncNetworkResult.
 */
package app.contacts.sync

import ai.sync.calls.stream.sync.talvimex.CollabTagBoardColumnItemsApiResult
import app.collab.talvimex2.CollabTagColumnInfo
import app.context.di.UserStorage
import app.sync4.SyncEntity
import app.sync4.SyncNetworkResult
import app.sync4.WorkspaceSyncService
import app.sync4.partitionResults
import app.talvimex.TagBoardApi
import app.talvimex.TagBoardColumn
import app.talvimex.TagBoardColumnItem
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import app.sync3.deferSyncAction
import app.sync3.logCompletable
import app.sync3.logMaybe

class TagBoardColumnNetworkRepository(
    val tagBoardApi: TagBoardApi,
    private val userSettings: UserStorage,
    val mapper: TagBoardColumnMapper
) : WorkspaceSyncService {

    /**
     * The delete request carries only the uuids that deferSyncAction hands to the lambda, not the
     * column bodies.
     */
    override fun pushWorkspaceEntities(entities: List<SyncEntity>, workspaceId: String): Completable =
        entities
            .deferSyncAction { uuids: List<String> -> tagBoardApi.deleteColumns(getAuthToken(), workspaceId, uuids) }
            .logCompletable(tag = TAG, entities = entities, action = "delete")

    override fun pullWorkspaceEntities(entities: List<SyncEntity>, workspaceId: String): Maybe<SyncNetworkResult> =
        apiRequest(entities) { authHeader, items -> tagBoardApi.createColumns(authHeader, workspaceId, items) }

    override fun fetchWorkspaceEntities(entities: List<SyncEntity>, workspaceId: String): Maybe<SyncNetworkResult> =
        apiRequest(entities) { authHeader, items -> tagBoardApi.updateColumns(authHeader, workspaceId, items) }

    private fun apiRequest(
        entities: List<SyncEntity>,
        action: (String, List<TagBoardColumnItem>) -> Single<List<CollabTagBoardColumnItemsApiResult>>
    ): Maybe<SyncNetworkResult> =
        Maybe.defer<SyncNetworkResult> {
            // Runs inside defer, so the filter, the mapping and the session id read all happen at
            // subscription, not when the Maybe is built.
            val columns = entities.filterIsInstance<CollabTagColumnInfo>()
            // A batch without columns, for example one of only board items, yields an empty Maybe
            // and sends no request.
            if (columns.isEmpty()) {
                return@defer Maybe.empty()
            }
            val items = mapper.mapColumnsToApi(items = columns)
            // items is passed on to reduceNetworkResults as the request list, next to the server's
            // results.
            action(getAuthToken(), items)
                .map { result -> result.reduceNetworkResults(request = items) }
                .toMaybe()
        }
            .logMaybe(TAG, entities, "apiRequest")

    // Returned columns are converted back to local column entities; other entities pass through unchanged.
    private fun List<CollabTagBoardColumnItemsApiResult>.reduceNetworkResults(
        request: List<TagBoardColumnItem>
    ): SyncNetworkResult =
        partitionResults(this, request) { origin: SyncEntity ->
            when (origin) {
                is TagBoardColumn -> mapper.mapApiToColumn(origin)
                else -> origin
            }
        }

    private fun getAuthToken(): String = userSettings.sessionId

    companion object {
        private const val TAG = "TagBoardColumnNetworkRepository"
    }
}
