package ai.sync.calls.notifications_history.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.sync4.SyncStatus

/**
 * A notification of the history as stored on the device. workspace_id is null for notifications
 * that every workspace shows; pendingAction holds the change not yet sent to the server
 * ('remove', 'update').
 */
@Entity(tableName = "notification")
data class NotificationDTO(
    @PrimaryKey
    @ColumnInfo(name = "uuid")
    val uuid: String,
    @ColumnInfo(name = "type")
    val type: String,
    @ColumnInfo(name = "is_read")
    val isRead: Boolean,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long,
    @ColumnInfo(name = "params")
    val params: List<String>?,
    @ColumnInfo(name = "data_type")
    val dataType: String?,
    @ColumnInfo(name = "data_id")
    val dataId: String?,
    @ColumnInfo(name = "workspace_id")
    val workspaceUuid: String?,
    @ColumnInfo(name = "pending_action")
    val pendingAction: String? = null,
) {
    @Ignore
    val syncStatus: SyncStatus = SyncStatus.createFromAction(createdAt, updatedAt, pendingAction)
}
