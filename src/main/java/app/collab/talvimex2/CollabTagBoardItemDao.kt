/*
 * Room DAO for the collab_tag_board_item table, where items are chained into a singly linked list
 * per column through next_uuid. Lookups follow or end that chain, and bulk updates flip the sync
 * flags for contact and column combinations. The Kotlin default methods route writes through
 * GenericDao operations. Flag updates return Completable, so nothing runs until subscribed.
 */
package app.collab.talvimex2

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardItemLocalDTO
import androidx.room.Dao
import androidx.room.Query
import app.room.dao.GenericDao
import dao.insert
import dao.insertAll
import app.room.dao.upsertAll
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface CollabTagBoardItemDao : GenericDao<CollabTagBoardItemLocalDTO> {

    @Query("SELECT * FROM collab_tag_board_item WHERE uuid IN (:uuids)")
    fun findByUuids(uuids: List<String>): Single<List<CollabTagBoardItemLocalDTO>>

    /**
     * Finds the item whose next_uuid points at the given uuid, which is that item's predecessor in
     * the chain; null when no item points at it.
     */
    @Query("SELECT * FROM collab_tag_board_item where next_uuid=:uuid")
    fun findByNextUuid(uuid: String): CollabTagBoardItemLocalDTO?

    @Query("SELECT * FROM collab_tag_board_item where uuid=:uuid")
    fun findByUuid(uuid: String): CollabTagBoardItemLocalDTO?

    @Query("SELECT * FROM collab_tag_board_item where column_uuid=:columnUuid AND next_uuid IS NULL")
    fun findLastInColumn(columnUuid: String): CollabTagBoardItemLocalDTO?

    @Query("SELECT * FROM collab_tag_board_item where contact_uuid=:contactUuid AND column_uuid=:columnUuid")
    fun findByContactAndColumn(contactUuid: String, columnUuid: String): CollabTagBoardItemLocalDTO?

    @Query(
        "UPDATE collab_tag_board_item SET is_synced = 0, sync_status = 2 WHERE contact_uuid = :contactUuid AND column_uuid = :columnUuid",
    )
    /**
     * Sets is_synced to 0 and sync_status to 2 for the matching rows; the two variants below apply
     * the same change across a list of contacts or a list of columns.
     */
    fun markUnsyncedByContactAndColumn(contactUuid: String, columnUuid: String): Completable

    @Query(
        "UPDATE collab_tag_board_item SET is_synced = 0, sync_status = 2 WHERE contact_uuid IN (:contactUuids) AND column_uuid = :columnUuid",
    )
    fun markUnsyncedByContactsAndColumn(contactUuids: List<String>, columnUuid: String): Completable

    @Query(
        "UPDATE collab_tag_board_item SET is_synced = 0, sync_status = 2 WHERE contact_uuid =:contactUuid AND column_uuid IN(:columnUuids)",
    )
    fun markUnsyncedByContactAndColumns(contactUuid: String, columnUuids: List<String>): Completable

    fun upsertItem(item: CollabTagBoardItemLocalDTO) = upsert(item)

    fun upsertItems(items: List<CollabTagBoardItemLocalDTO>) = upsertAll(items)

    fun insertItemAndGetId(item: CollabTagBoardItemLocalDTO): Long = insert(item)

    fun insertItems(items: List<CollabTagBoardItemLocalDTO>) = insertAll(items)

    /**
     * Reverse of the unsync updates: sync_status 1 and is_synced 1 for each listed uuid.
     */
    @Query("UPDATE collab_tag_board_item SET sync_status=1, is_synced = 1 WHERE uuid IN (:uuids)")
    fun markSyncedByUuids(uuids: List<String>): Completable

    @Query("DELETE FROM collab_tag_board_item")
    fun deleteAll()

    @Query("DELETE FROM collab_tag_board_item where uuid=:uuid")
    fun deleteByUuid(uuid: String)
}
