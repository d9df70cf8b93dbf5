/*
 * Room DAO for the collab_tag_board table, building on GenericDao for its upsert and insert
 * helpers. Reads are either blocking calls or one-shot RxJava Singles. The reads that return
 * CollabTagBoardDataDTO also load each board's columns, so they are marked @Transaction. Two
 * update queries manage the board's order-sync columns: setOrderUpdated clears order_is_synced and
 * stamps order_updated_at, and markOrderSyncedByWorkspaceId sets order_is_synced back to 1 for a
 * whole workspace.
 */
package app.collab.talvimex2

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardLocalDTO
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.room.dao.GenericDao
import app.room.dao.upsertAll
import app.talvimex.views.CollabTagBoardDataDTO
import app.util2.currentTimeMillis
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface CollabTagBoardDao : GenericDao<CollabTagBoardLocalDTO> {
    /**
     * Delegates to GenericDao.upsert and returns whatever Long that call returns.
     */
    fun insertBoard(item: CollabTagBoardLocalDTO): Long {
        return upsert(item)
    }

    /**
     * The transaction keeps the board rows and their related column rows, which are read by a
     * second query, in one consistent snapshot.
     */
    @Transaction
    @Query("SELECT * FROM collab_tag_board WHERE workspace_id =:workspaceId ")
    fun observeByWorkspaceId(workspaceId: String): Single<List<CollabTagBoardDataDTO>>

    @Query("SELECT * FROM collab_tag_board ")
    fun observeAll(): Single<List<CollabTagBoardLocalDTO>>

    @Query("SELECT * FROM collab_tag_board WHERE workspace_id = :workspaceId")
    fun getByWorkspaceId(workspaceId: String): CollabTagBoardLocalDTO?

    fun insertBoards(items: List<CollabTagBoardLocalDTO>) = upsertAll(items)

    @Query("DELETE FROM collab_tag_board")
    fun deleteAll()

    @Query("UPDATE collab_tag_board SET order_sync_status = 1, order_is_synced = 1 WHERE workspace_id = :workspaceId")
    fun markOrderSyncedByWorkspaceId(workspaceId: String): Completable

    @Transaction
    @Query("SELECT * FROM collab_tag_board WHERE id = :boardId")
    fun observeById(boardId: Int): Single<CollabTagBoardDataDTO>

    /**
     * The default runs at each call, so callers that omit updatedAt get the current time of that
     * call.
     */
    @Query("UPDATE collab_tag_board SET order_is_synced = 0, order_sync_status = 1, order_updated_at = :updatedAt WHERE id = :id ")
    fun setOrderUpdated(id: Int, updatedAt: Long = currentTimeMillis()): Completable
}
