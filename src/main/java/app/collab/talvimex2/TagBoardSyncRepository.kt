/*
 * Declares storage operations for syncing tag boards, columns and items using RxJava types. Reads
 * return a Single that emits one value or an error, and writes return a Completable that signals
 * only completion or error. Most lookups are keyed by workspace id, and bulk deletes and status
 * clears take lists of string uuids.
 */
package app.collab.talvimex2

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The boards, columns and items as the sync with the server reads and writes them.
 */
interface TagBoardSyncRepository {
    /**
     * Unlike every other member, this returns a plain Int instead of an Rx type, so the count is
     * computed on the calling thread.
     */
    fun getBoardCount(workspaceId: String): Int
    fun updateSyncedBoardColumnsInfo(items: List<CollabTagColumnInfo>, workspaceId: String): Completable
    fun saveSyncedColumnsWithItems(items: List<CollabTagBoardColumnInfoFull>, workspaceId: String): Completable
    fun deleteColumns(uuids: List<String>): Completable
    fun getSyncedColumns(workspaceId: String): Single<List<CollabTagColumnInfo>>
    fun getBoardItems(workspaceId: String): Single<List<CollabTagBoardItem>>
    fun syncBoards(items: List<CollabTagBoardInfo>): Completable
    fun clearColumnsOrderSyncStatus(uuids: List<String>): Completable
    fun resetBoardSyncStatus(workspaceId: String): Completable
    fun clearItemsSyncStatus(uuids: List<String>): Completable
    fun getColumn(columnUuid: String): Single<CollabTagBoardColumn>
    fun syncItems(items: List<CollabTagBoardItem>): Completable
    fun deleteItems(uuids: List<String>): Completable
    fun getBoardFullInfo(workspaceId: String): Single<CollabTagBoardFullInfo>
    fun clearColumnsSyncStatus(uuids: List<String>): Completable
    fun getBoardsFullInfo(workspaceId: String): Single<List<CollabTagBoardFullInfo>>
    /**
     * Identifies columns by an integer board id, whereas getColumn and the bulk operations
     * identify them by string uuid.
     */
    fun getColumns(boardId: Int): Single<List<CollabTagBoardColumn>>
    fun saveItems(items: List<CollabTagBoardItem>): Completable
}
