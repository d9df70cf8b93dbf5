/*
 * Checks a workspace board and each of its columns for broken item linking (orphaned items),
 * repairs what it finds and writes the repaired data back through the repository.
 * dispatchActionWithDefaults loads the full board, then syncWorkspace merges one board-level check
 * with one check per column uuid. The board-level check is skipped while a board drag is in
 * progress. Each check runs detection lazily inside a Single, logs when the order is broken, and
 * saves only when a repair happened. Subclasses supply the column and item mappings and the log
 * tag; any error in the merged work is logged and swallowed, so the action completes.
 */
package app.board

import app.boards.BoardInfo
import app.boards.BoardRepository
import app.boards.SyncedColumnInfo
import app.boards.FullBoardInfo
import contacts.tags.Tag as BoardColumn
import contacts.tags.Column
import contacts.tags.Contact as ColumnItem
import contacts.tags.TagItem
import contacts.tags.TagContacts
import app.navigation.ScreenKey as LogTags
import app.sync4.WorkspaceActionHandler
import app.di4.DebugLogger as Tracker
import app.account2.short
import kotlin.collections.take as takeAtMost
import io.reactivex.Completable
import io.reactivex.Single
import gardator.containsOrphans
import gardator.formatLinkedItem
import gardator.restoreOrphanedItems as restoreLinkedItems

/**
 * Generic over the repository's board, column and item types so that one checker serves any
 * BoardRepository whose types line up.
 */
abstract class BoardOrderChecker<BI : BoardInfo, BIF : FullBoardInfo, C : Column, CI : SyncedColumnInfo, CIF : TagContacts,

        I : TagItem, CE>(

        private val boardRepository: BoardRepository<BI, BIF, C, CI, CIF, I, CE>,
        private val boardObserver: BoardDraggingSource

) : WorkspaceActionHandler {

    private val tag = "CheckBoardOrderUseCase"

    private fun isBoardDragging(): Boolean {
        return boardObserver.isBoardDragging()
    }

    /**
     * Converts a repaired column into the column info type that saveColumnInfos accepts.
     */
    abstract fun BoardColumn.mapColumnInfo(): CI

    /**
     * Converts a repaired column item into the item type that updateItems accepts.
     */
    abstract fun ColumnItem.mapItem(): I

    abstract val logTag: String

    /**
     * onErrorComplete comes after doOnError, so a failure is logged once and then turned into
     * normal completion for the caller.
     */
    override fun dispatchActionWithDefaults(workspaceId: String, params: Any?): Completable {
        return boardRepository.getFullBoard(workspaceId)
                .flatMapCompletable(::syncWorkspace)
                .doOnError(::logSyncError)
                .onErrorComplete()
    }

    private fun logSyncError(e: Throwable) {
        Tracker.debug(logTag, "Error: $e")
    }

    /**
     * The drag flag is read when the board has loaded, not when the action is dispatched; column
     * checks run even while dragging.
     */
    private fun syncWorkspace(board: FullBoardInfo): Completable {
        Tracker.info("BOARD", "BOARD ORDER : syncWorkspace: isBoardDragging: ${isBoardDragging()}")

        val boardOrderCompletable = if (!isBoardDragging()) {
            checkBoardOrder(board)
        } else {
            Completable.complete()
        }

        val columnsOrderCompletables = board.columns.map(BoardColumn::uuid).map(::checkColumnByUuid)

        // merge subscribes to the board check and all column checks together and completes once
        // every one of them has completed.
        return listOf(boardOrderCompletable).plus(columnsOrderCompletables).let { Completable.merge(it) }
    }

    private fun checkBoardOrder(board: FullBoardInfo): Completable {
        // fromCallable defers orphan detection and repair until subscription, so they run on
        // whatever scheduler the chain uses.
        return Single.fromCallable { checkBrokenBoard(board) }
                .doOnSuccess(::logBrokenBoard)
                .flatMapCompletable(::checkBoardItems)
                .doOnComplete { logBoardOrderDone() }
    }

    /**
     * Returns the board with restored columns paired with true when any column is orphaned,
     * otherwise the unchanged board with false.
     */
    private fun checkBrokenBoard(board: FullBoardInfo): Pair<FullBoardInfo, Boolean> {
        return if (board.columns.containsOrphans()) {
            val brokenColumns = restoreLinkedItems(board.columns)
            board.withColumns(brokenColumns) to true
        } else {
            board to false // still ok
        }
    }

    private fun logBrokenBoard(pair: Pair<FullBoardInfo, Boolean>) {
        val (board, isBroken) = pair
        if (isBroken) {
            Tracker.error(LogTags.INTEGRITY.name, "Board: ${board.id}, isBrokenOrder: $isBroken")
        }
    }

    /**
     * Only a repaired board causes a write; an intact board completes without touching the
     * repository.
     */
    private fun checkBoardItems(pair: Pair<FullBoardInfo, Boolean>): Completable {
        val (board, isBroken) = pair
        return if (isBroken) {
            Single.fromCallable { mapBoardItems(board) }
                    .flatMapCompletable { items -> boardRepository.saveColumnInfos(items, board.workspaceId) }
        } else {
            Completable.complete()
        }
    }

    /**
     * Maps the repaired columns, because the board passed in is the one built by checkBrokenBoard.
     */
    private fun mapBoardItems(board: FullBoardInfo): List<CI> {
        return board.columns.map { it.mapColumnInfo() }
    }

    private fun logBoardOrderDone() {
        Tracker.debug(logTag, "Board: checkBoardOrder: DONE")
    }

    // Column

    private fun checkColumnByUuid(columnUuid: String): Completable {
        // The completion log runs only after the column check and any save have finished.
        return boardRepository.getColumn(columnUuid)
                .flatMapCompletable { column -> checkColumnOrder(column) }
                .doOnComplete { logColumnOrderDone(columnUuid) }
    }

    private fun checkColumnOrder(column: Column): Completable {
        return Single.fromCallable { checkColumnBroken(column) }
                .doOnSuccess(::logBrokenColumn)
                .flatMapCompletable(::loadBrokenColumnItems)
    }

    /**
     * The returned column holds the restored contacts when broken, so that loadBrokenColumnItems
     * persists the repaired order.
     */
    private fun checkColumnBroken(column: Column): Pair<TagContacts, Boolean> {
        val columnContacts = column.contacts
        val isBroken = columnContacts.containsOrphans()
        return if (isBroken) {
            // Chain of the first linked items, e.g. "a -> b -> c"
            val orphanLabel = columnContacts
                    .map(::formatLinkedItem)
                    .takeAtMost(MAX_ORPHAN_LABELS)
                    .reduceRightOrNull { item, acc -> "$item -> $acc" }
                    .orEmpty()

            Tracker.error(logTag, "Column: isBrokenOrder: $isBroken :: $orphanLabel")

            // Despite its name, brokenColumn holds the column after its linked items have been
            // restored.
            val brokenColumn = column.withContacts(restoreLinkedItems(columnContacts))
            brokenColumn to true
        } else {
            column to false
        }
    }

    /**
     * Logs the column's short uuid, separately from the chain label that checkColumnBroken already
     * logged.
     */
    private fun logBrokenColumn(pair: Pair<TagContacts, Boolean>) {
        val (column, isBroken) = pair
        if (isBroken) {
            Tracker.error(logTag, "Column: isBrokenOrder: $isBroken :: ${column.uuid.short}")
        }
    }

    /**
     * Maps every contact of the repaired column and saves them in one updateItems call; an intact
     * column completes without a write.
     */
    private fun loadBrokenColumnItems(pair: Pair<TagContacts, Boolean>): Completable {
        val (column, isBroken) = pair
        return if (isBroken) {
            Single.fromCallable { column.contacts.map { it.mapItem() } }
                    .flatMapCompletable { items -> boardRepository.updateItems(items) }
        } else {
            Completable.complete()
        }
    }

    private fun logColumnOrderDone(columnUuid: String) {
        Tracker.debug(logTag, "Board: checkColumnOrder: ${columnUuid.short} : DONE")
    }

    companion object {

        /**
         * Limits the orphan log label to the first 20 items, so a long column yields a bounded
         * message.
         */
        private const val MAX_ORPHAN_LABELS = 20
    }
}
