/*
 * Gives Room access to the collab_tag_board_column table, which stores each board's columns as a
 * list linked through next_uuid. Each row tracks two sync states: one for its content (is_synced,
 * sync_status, updated_at) and one for its order (order_is_synced, order_sync_status,
 * order_updated_at). The update and mark queries set these states pending, and markSynced and
 * markOrderSynced clear them. markRemoved marks a removal by setting sync_status to 2, which
 * several reads filter out, while deleteColumnsByUuids and deleteAll remove rows outright.
 * Incoming rows pass through insertColumns, insertColumnSafe and insertOrUpdateColumn.
 */
package app.collab.talvimex2

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnLocalDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnSyncDTO
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.room.dao.GenericDao
import app.talvimex.views.CollabTagBoardColumnDataDTO
import app.talvimex.views.CollabTagBoardColumnShortDataDTO
import app.talvimex.views.CollabTagBoardColumnWithCountDTO
import app.talvimex.views.CollabTagLocalDTO
import app.talvimex.views.toSyncDto
import app.util2.ErrorLogger
import app.util2.currentTimeMillis
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface CollabTagBoardColumnDao : GenericDao<CollabTagBoardColumnLocalDTO> {

    /**
     * Excludes columns whose sync_status is 2, the value markRemoved writes. The Single emits once
     * with the current rows.
     */
    @Transaction
    @Query(
        """
        SELECT * FROM collab_tag_board_column 
        WHERE board_id =:boardId AND sync_status != 2
    """
    )
    fun loadColumnsByBoardId(boardId: Int): Single<List<CollabTagBoardColumnLocalDTO>>

    @Transaction
    @Query(
        """
        SELECT * FROM collab_tag_board_column WHERE board_id =:boardId 
    """
    )
    fun loadColumnsWithItemsByBoardId(boardId: Int): Single<List<CollabTagBoardColumnShortDataDTO>>

    /**
     * Picks every column with unsynced content, including columns marked removed, because
     * markRemoved also sets is_synced to 0.
     */
    @Transaction
    @Query(
        """
        SELECT * FROM collab_tag_board_column 
        WHERE is_synced = 0 AND board_id =:boardId
    """
    )
    fun loadPendingSyncColumnsByBoardId(boardId: Int): Single<List<CollabTagBoardColumnLocalDTO>>

    /**
     * Blocking lookup that returns null when no row has this uuid.
     */
    @Query(
        """
        SELECT * FROM collab_tag_board_column WHERE uuid=:columnUuid
    """
    )
    fun findColumnByUuid(columnUuid: String): CollabTagBoardColumnLocalDTO?

    @Query(
        """
        SELECT * FROM collab_tag_board_column WHERE board_id =:boardId AND is_auto_save == 1
    """
    )
    /**
     * Autosave columns are returned whether removed or not, as there is no sync_status filter.
     * countAutoSaveColumnsByBoardId counts the same set.
     */
    fun loadAutoSaveColumnsByBoardId(boardId: Int): Single<List<CollabTagBoardColumnLocalDTO>>

    @Query(
        """
        SELECT count(*) FROM collab_tag_board_column 
        WHERE board_id =:boardId AND is_auto_save == 1
    """
    )
    fun countAutoSaveColumnsByBoardId(boardId: Int): Int

    /**
     * Counts only columns not marked removed. For a board with 4 rows, one of which has
     * sync_status 2, it returns 3.
     */
    @Query(
        """
        SELECT count(*) FROM collab_tag_board_column 
        WHERE board_id =:boardId AND sync_status != 2
    """
    )
    fun countActiveColumnsByBoardId(boardId: Int): Int

    /**
     * Removed columns are included.
     */
    @Query(
        """
        SELECT * FROM collab_tag_board_column WHERE uuid IN(:columnUuids)
    """
    )
    fun findColumnsByUuids(columnUuids: List<String>): List<CollabTagBoardColumnLocalDTO>

    /**
     * The tail of the board's list is a column with no next_uuid. If several rows lack one, LIMIT
     * 1 returns just one of them, and the result is null when the board has none.
     */
    @Query(
        """
        SELECT * FROM collab_tag_board_column WHERE board_id =:boardId AND next_uuid IS NULL LIMIT 1
    """
    )
    fun findLastColumnByBoardId(boardId: Int): CollabTagBoardColumnLocalDTO?

    @Transaction
    @Query(
        """
        SELECT * FROM collab_tag_board_column WHERE board_id =:boardId AND order_is_synced = 0
    """
    )
    /**
     * Columns whose order change has not been pushed yet, loaded as full column DTOs.
     */
    fun loadOrderUnsyncedColumnsByBoardId(boardId: Int): Single<List<CollabTagBoardColumnDataDTO>>

    /**
     * Flags only the column's order for sync and leaves the content flags alone. The default
     * timestamp is taken when the call is made.
     */
    @Query(
        """
        UPDATE collab_tag_board_column SET order_is_synced = 0, order_sync_status = 1, order_updated_at = :updatedAt WHERE uuid = :columnUuid 
    """
    )
    fun markOrderUpdated(columnUuid: String, updatedAt: Long = currentTimeMillis()): Completable

    /**
     * Does the same as markOrderUpdated for many columns in one statement, all sharing one
     * timestamp.
     */
    @Query(
        """
        UPDATE collab_tag_board_column SET order_is_synced = 0, order_sync_status = 1, order_updated_at = :updatedAt WHERE uuid IN (:columnUuids) 
    """
    )
    fun markOrderUpdatedByUuids(
        columnUuids: List<String>,
        updatedAt: Long = currentTimeMillis()
    ): Completable

    @Query(
        """
        SELECT * FROM collab_tag_board_column WHERE uuid=:columnUuid
    """
    )
    /**
     * Room re-emits whenever the table changes. Since the element type is non-null, a missing uuid
     * produces no emission rather than a null.
     */
    fun observeColumnByUuid(columnUuid: String): Observable<CollabTagBoardColumnLocalDTO>

    /**
     * For each column of the workspace, counts the items whose contact row exists, is not pending
     * 'remove' and is not hidden by attr_not_show. Removed columns and removed items are filtered
     * out, but a missing item (NULL from the LEFT JOIN) still passes, so an empty column stays in
     * the result with count 0. For example, three items with a visible contact, a contact pending
     * 'remove' and no contact row give contacts_count 1.
     */
    @Query(
        """

        SELECT 
            
        
            collab_tag_board_column.uuid as uuid,
            collab_tag_board_column.next_uuid as next_uuid,
            collab_tag_board_column.title as title,
            collab_tag_board_column.color as color,
            collab_tag_board_column.sort_type as sort_type,
            collab_tag_board_column.is_auto_save as is_auto_save,
            collab_tag_board_column.board_id as board_id,
            collab_tag_board_column.created_at as created_at,
            collab_tag_board_column.updated_at as updated_at,
            collab_tag_board_column.sync_status as sync_status,
            collab_tag_board_column.is_synced as is_synced,
            collab_tag_board_column.order_created_at as order_created_at,
            collab_tag_board_column.order_updated_at as order_updated_at,
            collab_tag_board_column.order_sync_status as order_sync_status,
            collab_tag_board_column.order_is_synced as order_is_synced,

	        ifnull(sum(case when contact.uuid IS NOT NULL AND (contact.pending_action IS NULL OR contact.pending_action != 'remove') AND (contact.attr_not_show IS NULL OR contact.attr_not_show == 0) Then 1 else 0 end), 0) as contacts_count

        FROM 
            collab_tag_board_column 
	        LEFT JOIN collab_tag_board_item ON collab_tag_board_item.column_uuid == collab_tag_board_column.uuid
	        LEFT JOIN contact ON collab_tag_board_item.contact_uuid == contact.uuid
	        LEFT JOIN collab_tag_board ON collab_tag_board_column.board_id == collab_tag_board.id
        WHERE
	        collab_tag_board.workspace_id == :workspaceId
            AND (collab_tag_board_column.sync_status != 2 OR collab_tag_board_column.sync_status IS NULL)
            AND (collab_tag_board_item.sync_status != 2 OR collab_tag_board_item.sync_status IS NULL)
        GROUP BY collab_tag_board_column.uuid
    """
    )
    @Transaction
    fun observeContactCountsByWorkspaceId(workspaceId: String): Observable<List<CollabTagBoardColumnWithCountDTO>>



    /**
     * Joins each column to its items and keeps only the rows for the given contact. A column
     * therefore appears once per item of that contact, and columns without such an item are
     * absent. Removed columns and removed items are excluded, and Room re-emits on changes to the
     * queried tables.
     */
    @Query(
        """

        SELECT
            
        
            collab_tag_board_column.uuid as uuid,
            collab_tag_board_column.next_uuid as next_uuid,
            collab_tag_board_column.title as title,
            collab_tag_board_column.color as color,
            collab_tag_board_column.sort_type as sort_type,
            collab_tag_board_column.is_auto_save as is_auto_save,
            collab_tag_board_column.board_id as board_id,
            collab_tag_board_column.created_at as created_at,
            collab_tag_board_column.updated_at as updated_at,
            collab_tag_board_column.sync_status as sync_status,
            collab_tag_board_column.is_synced as is_synced,
            collab_tag_board_column.order_created_at as order_created_at,
            collab_tag_board_column.order_updated_at as order_updated_at,
            collab_tag_board_column.order_sync_status as order_sync_status,
            collab_tag_board_column.order_is_synced as order_is_synced,

        collab_tag_board_item.uuid as item_uuid,
        collab_tag_board_item.next_uuid as item_next_uuid,
        collab_tag_board_item.contact_uuid as item_contact_uuid,
        collab_tag_board_item.column_uuid as item_column_uuid,
        collab_tag_board_item.created_at as item_created_at,
        collab_tag_board_item.updated_at as item_updated_at,
        collab_tag_board_item.sync_status as item_sync_status,
        collab_tag_board_item.is_synced as item_is_synced
    
        FROM
            collab_tag_board_column
            LEFT JOIN collab_tag_board_item ON collab_tag_board_column.uuid = collab_tag_board_item.column_uuid 
        WHERE 
            contact_uuid == :contactUuid 
                AND collab_tag_board_column.sync_status != 2
                AND collab_tag_board_item.sync_status != 2
            """
    )
    fun observeColumnsWithItemsByContactUuid(contactUuid: String): Observable<List<CollabTagBoardColumnShortDataDTO>>

    /**
     * Runs the same query as observeColumnsWithItemsByContactUuid, but emits once instead of
     * observing.
     */
    @Query(
        """

        SELECT
            
        
            collab_tag_board_column.uuid as uuid,
            collab_tag_board_column.next_uuid as next_uuid,
            collab_tag_board_column.title as title,
            collab_tag_board_column.color as color,
            collab_tag_board_column.sort_type as sort_type,
            collab_tag_board_column.is_auto_save as is_auto_save,
            collab_tag_board_column.board_id as board_id,
            collab_tag_board_column.created_at as created_at,
            collab_tag_board_column.updated_at as updated_at,
            collab_tag_board_column.sync_status as sync_status,
            collab_tag_board_column.is_synced as is_synced,
            collab_tag_board_column.order_created_at as order_created_at,
            collab_tag_board_column.order_updated_at as order_updated_at,
            collab_tag_board_column.order_sync_status as order_sync_status,
            collab_tag_board_column.order_is_synced as order_is_synced,

        collab_tag_board_item.uuid as item_uuid,
        collab_tag_board_item.next_uuid as item_next_uuid,
        collab_tag_board_item.contact_uuid as item_contact_uuid,
        collab_tag_board_item.column_uuid as item_column_uuid,
        collab_tag_board_item.created_at as item_created_at,
        collab_tag_board_item.updated_at as item_updated_at,
        collab_tag_board_item.sync_status as item_sync_status,
        collab_tag_board_item.is_synced as item_is_synced
    
        FROM
            collab_tag_board_column
            LEFT JOIN collab_tag_board_item ON collab_tag_board_column.uuid = collab_tag_board_item.column_uuid 
        WHERE 
            contact_uuid == :contactUuid 
                AND collab_tag_board_column.sync_status != 2
                AND collab_tag_board_item.sync_status != 2
            """
    )
    fun loadColumnsWithItemsByContactUuid(contactUuid: String): Single<List<CollabTagBoardColumnShortDataDTO>>

    @Query(
        """
        SELECT board_id FROM collab_tag_board_column WHERE uuid=:columnUuid
    """
    )
    fun getBoardIdByColumnUuid(columnUuid: String): Int?

    @Query(
        """
        UPDATE collab_tag_board_column SET title=:title, color=:color, is_synced = 0, sync_status = 1, updated_at=:updatedAt WHERE uuid=:columnUuid 
    """
    )
    /**
     * Marks the column's content pending sync. As a plain function, it runs blocking on the
     * calling thread.
     */
    fun updateTitleAndColor(
        title: String,
        color: String,
        columnUuid: String,
        updatedAt: Long = currentTimeMillis()
    )

    /**
     * Changes only the autosave flag and touches no sync flag, so on its own it does not make the
     * column pending.
     */
    @Query(
        """
        UPDATE collab_tag_board_column SET is_auto_save=:autoSave WHERE uuid=:columnUuid
    """
    )
    fun setAutoSave(columnUuid: String, autoSave: Boolean): Completable

    /**
     * Passing null clears the sort type. Like setAutoSave, it leaves the sync flags as they are.
     */
    @Query(
        """
        UPDATE collab_tag_board_column SET sort_type=:sortType WHERE uuid=:columnUuid
    """
    )
    fun setSortType(
        columnUuid: String,
        sortType: String?
    ): Completable

    /**
     * Soft removal: the row stays with sync_status 2, which hides it from the filtered reads, and
     * is_synced 0 queues it for loadPendingSyncColumnsByBoardId.
     */
    @Query(
        """
        UPDATE collab_tag_board_column SET is_synced = 0, sync_status = 2, updated_at = :updatedAt WHERE uuid = :columnUuid 
    """
    )
    fun markRemoved(columnUuid: String, updatedAt: Long = currentTimeMillis()): Completable

    fun upsertColumn(item: CollabTagBoardColumnLocalDTO): Long {
        return upsert(item)
    }

    // Runs the inherited upsert inside a single transaction.
    @Transaction
    override fun upsert(obj: CollabTagBoardColumnLocalDTO): Long {
        return super.upsert(obj)
    }

    @Query(
        """
        SELECT * FROM collab_tag_board_column WHERE uuid=:columnUuid
    """
    )
    fun observeFullColumnByUuid(columnUuid: String): Single<CollabTagBoardColumnDataDTO>

    /**
     * Clears the pending order state for the given columns and leaves the content flags untouched.
     */
    @Query(
        """
        UPDATE collab_tag_board_column SET order_is_synced = 1, order_sync_status = 1 WHERE uuid IN (:uuids) 
    """
    )
    fun markOrderSynced(uuids: List<String>): Completable

    /**
     * With IGNORE, Room returns the new row id, or -1 when the row conflicts with an existing one.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertColumn(item: CollabTagBoardColumnLocalDTO): Long

    /**
     * Writes only the fields of the sync DTO onto the matching row and leaves the columns that DTO
     * lacks as stored.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE, entity = CollabTagBoardColumnLocalDTO::class)
    fun updateColumnSync(dto: CollabTagBoardColumnSyncDTO)

    // Inserts the column; when it already exists, only its synced fields are updated.
    fun insertOrUpdateColumn(dto: CollabTagBoardColumnLocalDTO): Long {
        val insertRes = insertColumn(dto)

        // -1 means the insert was ignored because of a conflict, so the existing row gets the sync
        // fields instead. The method still returns -1 in that case.
        if (insertRes == -1L) {
            updateColumnSync(dto.toSyncDto())
        }

        return insertRes
    }

    /**
     * Any exception is logged and -1 is returned, so -1 here covers both an updated existing row
     * and a failed write.
     */
    fun insertColumnSafe(dto: CollabTagBoardColumnLocalDTO): Long {
        try {
            return insertOrUpdateColumn(dto)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }

        return -1
    }

    /**
     * Live counterpart of loadColumnsByBoardId that excludes removed columns and re-emits on each
     * table change.
     */
    @Query("SELECT * FROM collab_tag_board_column WHERE board_id =:boardId AND sync_status != 2")
    @Transaction
    fun observeColumnsByBoardId(boardId: Int): Observable<List<CollabTagBoardColumnLocalDTO>>

    /**
     * Each item is inserted on its own, not in one shared transaction. A failing item is logged,
     * and the loop goes on with the next.
     */
    fun insertColumns(items: List<CollabTagBoardColumnLocalDTO>) {
        for (item in items) {
            insertColumnSafe(item)
        }
    }

    /**
     * Hard delete, unlike markRemoved: the rows are gone, so no pending-sync load can pick them
     * up.
     */
    @Query("DELETE FROM collab_tag_board_column WHERE uuid IN (:columnUuids)")
    fun deleteColumnsByUuids(columnUuids: List<String>)

    /**
     * Clears the pending content state. Order flags are handled separately by markOrderSynced.
     */
    @Query("UPDATE collab_tag_board_column SET is_synced = 1, sync_status = 1 WHERE uuid IN (:uuids)")
    fun markSynced(uuids: List<String>): Completable


    /**
     * SELECT * over the join returns column and item fields together, one row per item. The
     * condition on item sync_status is false for NULL, so columns without items are dropped.
     */
    @Query(
        """
        SELECT * 
        FROM
            collab_tag_board_column
            LEFT JOIN collab_tag_board_item ON collab_tag_board_column.uuid = collab_tag_board_item.column_uuid 
        WHERE 
             collab_tag_board_column.uuid IN (:tagUuids)
                AND collab_tag_board_column.sync_status != 2
                AND collab_tag_board_item.sync_status != 2
            """
    )
    fun loadColumnsWithItemsByUuids(tagUuids: List<String>): Single<List<CollabTagLocalDTO>>

    /**
     * Returns at most limit distinct contact uuids of one column, checked against the workspace
     * through the board join. Only the column's removal state is checked, and items are taken
     * whatever their sync_status.
     */
    @Query(
        """
        SELECT DISTINCT 
            collab_tag_board_item.contact_uuid 
        FROM 
            collab_tag_board
        INNER JOIN
            collab_tag_board_column ON collab_tag_board.id = collab_tag_board_column.board_id
            LEFT JOIN collab_tag_board_item ON collab_tag_board_column.uuid = collab_tag_board_item.column_uuid
        WHERE 
            collab_tag_board_column.uuid = :tagUuid
        AND collab_tag_board_column.sync_status != 2
        AND collab_tag_board.workspace_id = :workspaceId
        LIMIT :limit
    """
    )
    fun findContactUuidsByTagUuid(
        tagUuid: String,
        limit: Int,
        workspaceId: String
    ): Single<List<String>>

    @Query("DELETE FROM collab_tag_board_column")
    fun deleteAll()
}
