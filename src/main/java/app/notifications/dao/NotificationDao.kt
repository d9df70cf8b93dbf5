/*
 * Room access to stored notifications, scoped by workspace and tracking pending sync actions.
 * Removals and read changes are recorded as a pending_action of remove or update instead of
 * deleting rows. Visible and unread queries hide rows pending removal, while the pending query
 * collects rows for clearPendingActions or deleteByIds to settle. In most queries, rows with a
 * null workspace match every workspace.
 */
package app.notifications.dao

import ai.sync.calls.notifications_history.data.entities.NotificationDTO
import app.room.dao.GenericDao
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@Dao
abstract class NotificationDao : GenericDao<NotificationDTO> {

    @Query("SELECT * FROM notification WHERE data_id = :dataId AND data_type = :dataType AND (workspace_id is null OR workspace_id =:workspaceId)")
    abstract fun getByDataAndWorkspace(dataId: String, dataType: String, workspaceId: String): Single<List<NotificationDTO>>

    @Query(" SELECT * FROM notification\n" +
            "            WHERE (pending_action is null or pending_action != 'remove') AND (workspace_id is null OR workspace_id =:workspaceId) ORDER BY created_at DESC")
    abstract fun getVisibleByWorkspace(workspaceId: String): Observable<List<NotificationDTO>>

    /**
     * Unlike the other queries, a null argument matches only rows without a workspace, and a given
     * id matches only its own rows, so global rows are not mixed in.
     */
    @Query("SELECT * FROM notification where pending_action IS NOT NULL AND CASE WHEN :workspaceId IS NULL THEN workspace_id is null ELSE workspace_id=:workspaceId END")
    abstract fun getPendingByWorkspace(workspaceId: String?): Single<List<NotificationDTO>>

    @Query("SELECT COUNT(*) FROM notification WHERE is_read = 0 AND (pending_action is null or pending_action != 'remove') AND (workspace_id is null OR workspace_id =:workspaceId)")
    abstract fun countUnread(workspaceId: String): Observable<Int>

    /**
     * Each item goes through upsert inside one transaction, so a failure rolls back the whole
     * batch.
     */
    @Insert
    @Transaction
    open fun insertAll(notifications: List<NotificationDTO>) {
        notifications.forEach {
            upsert(it)
        }
    }

    @Query("UPDATE notification SET pending_action = 'remove' WHERE uuid = :notificationId")
    abstract fun markRemoved(notificationId: String): Single<Int>

    /**
     * Marking a row updated also sets is_read to 1, so this is the path that marks a notification
     * read.
     */
    @Query("UPDATE notification SET pending_action = 'update', is_read = 1 WHERE uuid = :notificationId ")
    abstract fun markUpdated(notificationId: String): Single<Int>

    @Query("UPDATE notification SET pending_action = 'remove' WHERE data_id = :dataId AND data_type = :dataType AND (workspace_id is null OR workspace_id =:workspaceId)")
    abstract fun markRemovedByData(dataId: String, dataType: String, workspaceId: String): Single<Int>

    @Query("UPDATE notification SET pending_action = 'remove' WHERE (workspace_id is null OR workspace_id =:workspaceId)")
    abstract fun markAllRemovedForWorkspace(workspaceId: String): Completable

    @Query("UPDATE notification SET pending_action = null WHERE uuid in (:ids) ")
    abstract fun clearPendingActions(ids: List<String>): Completable

    @Transaction
    @Query("DELETE FROM notification WHERE uuid IN (:notificationIds)")
    abstract fun deleteByIds(notificationIds: List<String>)

    @Query("DELETE FROM notification")
    abstract fun deleteAll()

    /**
     * Overridden only to wrap the GenericDao upsert in a Room transaction.
     */
    @Transaction
    override fun upsert(dto: NotificationDTO): Long {
        return super.upsert(dto)
    }

    companion object
}
