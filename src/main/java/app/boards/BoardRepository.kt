/*
 * Defines the storage contract for boards, their columns, column sync records and items. Writes
 * return Rx Completables and reads return Singles. A workspace's board is looked up by workspace
 * id, while its columns are fetched by the board's Int id, so getBoardId links the two key spaces.
 * Removing, archiving and restoring address records by uuid strings instead.
 */
package app.boards

import app.tags.SortOrder
import contacts.tags.Column
import contacts.tags.TagContacts
import contacts.tags.TagItem
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The type parameters let each implementation bind its own board, column, column-info and item
 * models while keeping one shared contract.
 */
interface BoardRepository<
        TBoardInfo : BoardInfo,
        TBoardInfoFull : FullBoardInfo,
        TColumn : Column,
        TColumnInfo : SyncedColumnInfo,
        TColumnInfoFull : TagContacts,
        TItem : TagItem,
        TContactExtendedInfo> {

    fun saveBoards(items: List<TBoardInfo>): Completable

    fun removeBoards(uuids: List<String>): Completable

    fun getFullBoard(workspaceId: String): Single<TBoardInfoFull>

    fun getBoards2(workspaceId: String): Single<List<TBoardInfoFull>>

    fun saveColumns(items: List<TColumnInfoFull>, workspaceId: String): Completable

    fun getColumns(boardId: Int): Single<List<TColumn>>

    fun getColumn(columnUuid: String): Single<TColumn>

    fun updateItems(items: List<TItem>): Completable

    fun deleteItems(uuids: List<String>): Completable

    fun deleteColumns(uuids: List<String>): Completable

    fun archiveColumns(uuids: List<String>): Completable

    fun restoreColumns(uuids: List<String>): Completable

    fun sortColumn(columnUuid: String, sortType: SortOrder): Completable

    /**
     * Returns a plain Int with no Rx wrapper, so any lookup it does runs on the caller's thread.
     */
    fun getBoardId(workspaceId: String): Int

    fun clearBoards(workspaceId: String): Completable

    fun getColumnInfos(workspaceId: String): Single<List<TColumnInfo>>

    fun saveColumnInfos(items: List<TColumnInfo>, workspaceId: String): Completable

    fun getItems(workspaceId: String): Single<List<TItem>>

    fun saveItems(items: List<TItem>): Completable

}
