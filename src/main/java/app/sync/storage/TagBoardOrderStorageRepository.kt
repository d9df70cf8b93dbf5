/*
 * Syncs the order of tag boards and their columns. Fetch picks one board and returns it (only when
 * its order is unsynced), followed by that board's columns. Update marks boards up to date and
 * then saves columns, one step after the other. Create clears the workspace's boards and then
 * clears the order sync status of the sent columns. Delete does nothing.
 */
package app.sync.storage

import app.collab.talvimex2.CollabTagBoardColumn
import app.collab.talvimex2.CollabTagBoardFullInfo
import app.collab.talvimex2.CollabTagRepository
import app.di4.DebugLogger
import app.sync3.logCompletable
import app.sync4.SyncEntity
import app.sync4.TaskSyncRepository
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single

class TagBoardOrderStorageRepository(
    private val boardRepository: CollabTagRepository,
    private val mapper: BoardMapper
) : TaskSyncRepository {

    // Deletion is a no-op for board order.
    override fun deleteEntities(entities: List<SyncEntity>, workspaceId: String): Completable =
        Completable.complete()

    /**
     * concatArray subscribes to the column save only after the board step completes, so a failed
     * board step skips the columns.
     */
    override fun updateEntities(entities: List<SyncEntity>, workspaceId: String): Completable =
        Completable.concatArray(
            deferSaveBoards(entities),
            deferSaveColumns(entities, workspaceId)
        ).doOnComplete(::logCompletion)

    override fun fetchEntities(workspaceId: String): Single<List<SyncEntity>> =
        boardRepository.getBoards2(workspaceId)
            .flatMap { boards ->
                buildOrderUpdate(boards)
            }

    /**
     * Called through doOnComplete, so the line is logged only after both save steps succeed.
     */
    private fun logCompletion() {
        DebugLogger.Default.logVerbose("TagBoardOrderStorageRepository", " update: COMPLETE")
    }

    private fun buildOrderUpdate(boards: List<CollabTagBoardFullInfo>): Single<List<SyncEntity>> {
        // Example: boards A (synced) and B (unsynced) make B the changed board. If A and B are
        // both synced, A is picked with no board entry, so only A's columns are returned. With no
        // boards at all, the result is an empty list and getColumns is not called.
        val unsyncedBoards = boards.filterNot { it.orderSyncStatus.synced }

        val changedBoard = unsyncedBoards.firstOrNull()
            ?: boards.firstOrNull()
            ?: return Single.just(emptyList())

        // This test is false only in the fallback case, where even the first board has a synced
        // order.
        val boardOrderItems: List<SyncEntity> = if (!changedBoard.orderSyncStatus.synced) {
            listOf(changedBoard)
        } else {
            emptyList()
        }
        DebugLogger.Default.logVerbose("TagBoardOrderStorageRepository", "Changed order boards: ${boardOrderItems.map { it.uuid }}")

        // Columns are looked up by the board's id, and the board entry, if any, stays first in the
        // merged list.
        return boardRepository.getColumns(changedBoard.id)
            .doOnSuccess(::logChangedColumns)
            .map { items ->
                mergeBoardOrder(boardOrderItems, items)
            }
    }

    private fun logChangedColumns(items: List<CollabTagBoardColumn>) {
        DebugLogger.Default.logVerbose("TagBoardOrderStorageRepository", "Changed order columns: ${items.map { it.title }}")
    }

    /**
     * The result is the board entries followed by the columns, each in its given order.
     */
    private fun mergeBoardOrder(boardOrderItems: List<SyncEntity>, items: List<CollabTagBoardColumn>): List<SyncEntity> =
        boardOrderItems + items

    /**
     * Deferred so that the mapping runs only when concatArray reaches this step, after the boards
     * are saved.
     */
    private fun deferSaveColumns(entities: List<SyncEntity>, workspaceId: String): Completable =
        Completable.defer {
            saveColumns(entities, workspaceId)
        }

    private fun saveColumns(entities: List<SyncEntity>, workspaceId: String): CompletableSource {
        val columns = mapper.mapColumnEntities(entities)
        // An update with no column entities completes without calling saveColumns.
        if (columns.isEmpty()) return Completable.complete()
        return boardRepository.saveColumns(columns, workspaceId)
    }

    private fun deferSaveBoards(entities: List<SyncEntity>): Completable =
        Completable.defer {
            saveBoards(entities)
        }

    private fun saveBoards(entities: List<SyncEntity>): CompletableSource {
        val boards = mapper.filterBoardEntities(entities)
        // If there are no board entities, this step completes and the column step still runs.
        if (boards.isEmpty()) return Completable.complete()
        return boardRepository.markBoardsUpToDate(boards)
    }

    /**
     * clearBoards is called when this method runs, not on subscription. Its result completes
     * before the sent columns' order is marked synced by deduplicated uuid. That step is skipped
     * when no columns were sent.
     */
    override fun createEntities(entities: List<SyncEntity>, workspaceId: String) =
        Completable.concatArray(
            boardRepository.clearBoards(workspaceId),
            entities
                .filterIsInstance<CollabTagBoardColumn>()
                .map { it.uuid }
                .distinct()
                .let { columnUuids ->
                    if (columnUuids.isNotEmpty()) {
                        // Only CollabTagBoardColumn entities count here, and duplicate uuids are
                        // sent once.
                        boardRepository.clearColumnsOrderSyncStatus(columnUuids)
                    } else {
                        Completable.complete()
                    }
                }
        ).logCompletable("TagBoardOrderStorageRepository", entities,"changesSent")

}
