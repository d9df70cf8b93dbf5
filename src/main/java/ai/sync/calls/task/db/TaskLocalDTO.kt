/*
 * Room entity for the task table. Each row belongs to a workspace through workspace_uuid, and
 * deleting that workspace row also deletes its tasks through the cascading foreign key. The
 * embedded relation's fields are stored as columns of this same table.
 */
package ai.sync.calls.task.db

import ai.sync.calls.stream.workspace.data.WorkspaceDTO
import app.task.model.RelationLocalDTO
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "task", foreignKeys = [
        ForeignKey(entity = WorkspaceDTO::class,
            parentColumns = ["uuid"],
            childColumns = ["workspace_uuid"],
            onDelete = ForeignKey.CASCADE)]
)
data class TaskLocalDTO(
    @PrimaryKey @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "workspace_uuid") val workspaceUuid: String,
    @ColumnInfo(name = "title") val title: String?,
    @ColumnInfo(name = "status") val status: String?,
    @ColumnInfo(name = "important") val important: Boolean?,
    @ColumnInfo(name = "due_date") val dueDate: Int?,
    @ColumnInfo(name = "repeat") val repeat: String?,
    @ColumnInfo(name = "created_at") val createdAt: Int?,
    @ColumnInfo(name = "updated_at") val updatedAt: Int?,
    @ColumnInfo(name = "note") val note: String?,
    @ColumnInfo(name = "noteUpdateTime") val noteUpdateTime: Int?,
    @Embedded val relation: RelationLocalDTO?,
    @ColumnInfo(name = "pending_action") val pendingAction: String?,
    @ColumnInfo(name = "position") val position: Int,
    @ColumnInfo(name = "is_call_back") val isCallBack: Boolean?
)
