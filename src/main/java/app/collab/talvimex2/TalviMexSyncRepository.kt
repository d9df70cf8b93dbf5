package app.collab.talvimex2

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The boards, columns and items as the sync with the server reads and writes them.
 */
interface TalviMexSyncRepository {
    fun getBoardCount(workspaceId: String): Int
    fun updateSyncedBoardColumnsInfo(items: List<CollabTagColumnInfo>, workspaceId: String): Completable
    fun saveSyncedColumnsWithItems(items: List<CollabTalviMexColumnInfoFull>, workspaceId: String): Completable
    fun deleteColumns(uuids: List<String>): Completable
    fun getSyncedColumns(workspaceId: String): Single<List<CollabTagColumnInfo>>
    fun getBoardItems(workspaceId: String): Single<List<CollabTalviMexItem>>
    fun syncBoards(items: List<CollabTalviMexInfo>): Completable
    fun clearColumnsOrderSyncStatus(uuids: List<String>): Completable
    fun resetBoardSyncStatus(workspaceId: String): Completable
    fun clearItemsSyncStatus(uuids: List<String>): Completable
    fun getColumn(columnUuid: String): Single<CollabTalviMexColumn>
    fun syncItems(items: List<CollabTalviMexItem>): Completable
    fun deleteItems(uuids: List<String>): Completable
    fun getBoardFullInfo(workspaceId: String): Single<CollabTalviMexFullInfo>
    fun clearColumnsSyncStatus(uuids: List<String>): Completable
    fun getBoardsFullInfo(workspaceId: String): Single<List<CollabTalviMexFullInfo>>
    fun getColumns(boardId: Int): Single<List<CollabTalviMexColumn>>
    fun saveItems(items: List<CollabTalviMexItem>): Completable
}
