package ai.sync.calls.businesscard.data.local.model.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A message that a visitor left on the business card, stored per workspace. pendingAction holds
 * the change not yet sent to the server ('remove' for a deleted message).
 */
@Entity(tableName = "business_card_message")
data class BusinessCardMessageDTO(
    @PrimaryKey
    @ColumnInfo(name = "uuid")
    val uuid: String,
    @ColumnInfo(name = "workspace_id")
    val workspaceId: String,
    @ColumnInfo(name = "server_id")
    val serverId: String?,
    @ColumnInfo(name = "message")
    val message: String,
    @ColumnInfo(name = "phone")
    val phone: String,
    @ColumnInfo(name = "contact_id")
    val contactId: String,
    @ColumnInfo(name = "received_at")
    val receivedAt: Long,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
    @ColumnInfo(name = "updated_at")
    val updateAt: Long,
    @ColumnInfo(name = "seen")
    val isSeen: Boolean,
    @ColumnInfo(name = "is_hidden")
    val isHidden: Boolean?,
    @ColumnInfo(name = "pending_action")
    val pendingAction: String?
)
