/*
 * Posts the order of tag board content to the server during the workspace sync; only
 * pullWorkspaceEntities sends anything. Columns in the batch get their contacts' order posted,
 * then boards get their columns' order posted, one request at a time, each body built by
 * TagBoardOrderMapper with the session id read when its branch starts. The server's replies,
 * returned columns plus the local board info marked synced, become one SyncNetworkResult.
 */
package app.contacts.sync

import app.context.di.UserStorage
import app.sync4.SyncEntity
import app.sync4.SyncNetworkResult
import app.sync4.WorkspaceSyncService
import app.sync4.merge
import app.sync4.toNetworkResult
import app.talvimex.TagBoard
import app.talvimex.TagBoardApi
import app.talvimex.TagBoardColumn
import app.talvimex.TagBoardOrder
import app.collab.talvimex2.CollabTagBoardColumn
import app.collab.talvimex2.CollabTagBoardFullInfo
import app.collab.talvimex2.CollabTagBoardInfo
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import app.di4.DebugLogger

class TagBoardOrderNetworkRepository(
    private val boardApi: TagBoardApi,
    private val userSettings: UserStorage,
    private val mapper: TagBoardOrderMapper
) : WorkspaceSyncService {

    /**
     * Order changes are sent only by pullWorkspaceEntities, so this completes without a request.
     */
    override fun pushWorkspaceEntities(entities: List<SyncEntity>, workspaceId: String): Completable = Completable.complete()

    // Column items are reordered first, then board columns; both results are merged into one.
    override fun pullWorkspaceEntities(entities: List<SyncEntity>, workspaceId: String): Maybe<SyncNetworkResult> =
        Single.concat(
            deferReorderColumns(workspaceId, entities),
            deferReorderBoards(workspaceId, entities)
        )
            .reduce { l, r -> l.merge(r) }
            .doOnSubscribe { DebugLogger.logNotice(TAG, "update: $entities") }
            .doOnComplete { DebugLogger.logNotice(TAG, "update: DONE: $entities") }

    override fun fetchWorkspaceEntities(entities: List<SyncEntity>, workspaceId: String): Maybe<SyncNetworkResult> = Maybe.empty()

    private fun deferReorderBoards(workspaceId: String, entities: List<SyncEntity>): Single<SyncNetworkResult> =
        Single.defer<SyncNetworkResult> {
            // A batch with no boards gives SyncNetworkResult.empty() instead of no value, so the
            // concat in pullWorkspaceEntities always receives one item from each branch and reduce
            // has two to merge.
            entities
                .filterIsInstance<CollabTagBoardFullInfo>()
                .takeIf { boardItems -> boardItems.isNotEmpty() }
                ?.let { boardItems -> reorderBoardsWithToken(workspaceId, boardItems) }
                ?: Single.just(SyncNetworkResult.empty())
        }

    private fun deferReorderColumns(workspaceId: String, entities: List<SyncEntity>): Single<SyncNetworkResult> =
        Single.defer<SyncNetworkResult> {
            // Same rule for columns: none in the batch means no request and an empty result.
            entities
                .filterIsInstance<CollabTagBoardColumn>()
                .takeIf { items: List<CollabTagBoardColumn> -> items.isNotEmpty() }
                ?.let { items: List<CollabTagBoardColumn> -> reorderColumnsWithToken(workspaceId, items) }
                ?: Single.just(SyncNetworkResult.empty())
        }

    /**
     * fromCallable reads the session id at subscription; since concat starts this branch only
     * after the column branch succeeds, it gets the id current at that point.
     */
    private fun reorderBoardsWithToken(workspaceId: String, boards: List<CollabTagBoardFullInfo>): Single<SyncNetworkResult> =
        Single.fromCallable { userSettings.sessionId }
            .flatMap { token -> reorderBoardsWithAuth(workspaceId, boards, token) }

    private fun reorderBoardsWithAuth(workspaceId: String, boards: List<CollabTagBoardFullInfo>, token: String): Single<SyncNetworkResult> =
        reorderBoards(authHeader = token, workspaceId = workspaceId, boards = boards)
            .map(::combineBoardResults)
            .doOnSuccess { DebugLogger.logNotice(TAG, "reorderColumns: ALL DONE") }

    private fun reorderBoards(
        authHeader: String,
        workspaceId: String,
        boards: List<CollabTagBoardFullInfo>
    ): Single<List<Pair<TagBoard, CollabTagBoardInfo>>> {
        // One request per board, each pairing the server's TagBoard with the local board info
        // stamped with that reply's updatedAt.
        val requests = boards
            .map { board ->
                updateBoardColumns(authHeader, workspaceId, board = board)
                    .map { boardDC -> boardDC to mapper.mapBoardWithUpdatedAt(board = board, boardDC.updatedAt) }
            }
        // concat subscribes to the requests one after another and stops at the first error, which
        // fails the whole pull; requests already sent are not undone here.
        return Single.concat(requests).toList()
    }

    private fun updateBoardColumns(authHeader: String, workspaceId: String, board: CollabTagBoardFullInfo): Single<TagBoard> {
        val mapBoardToRequest: TagBoardOrder = mapper.mapBoardToRequest(board = board)
        return boardApi.postTagBoardOrder(authHeader, workspaceId, mapBoardToRequest)
            .doOnSuccess { DebugLogger.logNotice(TAG, "reorderColumns: DONE") }
    }

    private fun reorderColumnsWithToken(workspaceId: String, columns: List<CollabTagBoardColumn>): Single<SyncNetworkResult> =
        Single.fromCallable { userSettings.sessionId }
            .flatMap { token -> reorderColumnsWithAuth(workspaceId, columns, token) }

    private fun reorderColumnsWithAuth(workspaceId: String, columns: List<CollabTagBoardColumn>, token: String): Single<SyncNetworkResult> =
        reorderColumnItems(authHeader = token, workspaceId = workspaceId, columns = columns)
            .map { results -> results.toNetworkResult() }
            .doOnSuccess { DebugLogger.logNotice(TAG, "reorderItems: DONE") }

    private fun reorderColumnItems(
        authHeader: String,
        workspaceId: String,
        columns: List<CollabTagBoardColumn>
    ): Single<List<TagBoardColumn>> {
        val requests = columns
            .map { item -> updateColumnItemsOrder(authHeader, workspaceId, column = item) }
        // Same sequential rule for columns; the server's returned columns become the result as
        // they are.
        return Single.concat(requests).toList()
    }

    private fun updateColumnItemsOrder(authHeader: String, workspaceId: String, column: CollabTagBoardColumn): Single<TagBoardColumn> {
        val mapColumnToRequest: TagBoardOrder = mapper.mapColumnToRequest(column = column)
        // The column's uuid picks the target column; the body holds only the ordered contact uuids
        // and the order time.
        return boardApi.postColumnItemsOrder(authHeader, workspaceId, column.uuid, mapColumnToRequest)
            .doOnSuccess { DebugLogger.logNotice(TAG, "reorderItems: DONE") }
    }

    companion object {
        private const val TAG = "TagBoardOrderNetworkRepository"
    }
}

/**
 * Each reply becomes the local board info followed by the server's columns: two boards with three
 * columns each give eight entities, board A, its three columns, board B, its three columns.
 */
private fun combineBoardResults(results: List<Pair<TagBoard, CollabTagBoardInfo>>): SyncNetworkResult {
    return results.flatMap { (b: TagBoard, c: CollabTagBoardInfo) -> (listOf<SyncEntity>(c) + b.columns) }.toNetworkResult()
}
