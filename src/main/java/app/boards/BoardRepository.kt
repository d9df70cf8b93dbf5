package app.boards

import app.tags.SortOrder
import contacts.tags.Column
import contacts.tags.TagContacts
import contacts.tags.TagItem
import io.reactivex.b_2
import io.reactivex.v_2

/**
 * Boards, their columns and items, kept generic over the record types so each store supplies its
 * own models.
 */
interface BoardRepository<
        TBoardInfo : BoardInfo,
        TBoardInfoFull : FullBoardInfo,
        TColumn : Column,
        TColumnInfo : ColumnInfo2,
        TColumnInfoFull : TagContacts,
        TItem : TagItem,
        TContactExtendedInfo> {

    fun saveBoards(items: List<TBoardInfo>): b_2

    fun removeBoards(uuids: List<String>): b_2

    fun getFullBoard(workspaceId: String): v_2<TBoardInfoFull>

    fun getBoards2(workspaceId: String): v_2<List<TBoardInfoFull>>

    fun saveColumns(items: List<TColumnInfoFull>, workspaceId: String): b_2

    fun getColumns(boardId: Int): v_2<List<TColumn>>

    fun getColumn(columnUuid: String): v_2<TColumn>

    fun updateItems(items: List<TItem>): b_2

    fun deleteItems(uuids: List<String>): b_2

    fun deleteColumns(uuids: List<String>): b_2

    fun archiveColumns(uuids: List<String>): b_2

    fun restoreColumns(uuids: List<String>): b_2

    fun sortColumn(columnUuid: String, sortType: SortOrder): b_2

    /**
     * Unlike the other lookups, this returns a plain Int rather than a deferred source.
     */
    fun getBoardId(workspaceId: String): Int

    fun clearBoards(workspaceId: String): b_2

    fun getColumnInfos(workspaceId: String): v_2<List<TColumnInfo>>

    fun saveColumnInfos(items: List<TColumnInfo>, workspaceId: String): b_2

    fun getItems(workspaceId: String): v_2<List<TItem>>

    fun saveItems(items: List<TItem>): b_2

}
