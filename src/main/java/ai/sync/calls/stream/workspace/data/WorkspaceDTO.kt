package ai.sync.calls.stream.workspace.data

import ai.sync.calls.billing.Subscription
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A workspace as stored on the device; pendingAction is set while a local change waits to be sent.
 */
@Entity(tableName = "workspace")
data class WorkspaceDTO(
    @PrimaryKey @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "name") val name: String?,
    @ColumnInfo(name = "industry") val industry: String?,
    @ColumnInfo(name = "company_size") val companySize: String?,
    @ColumnInfo(name = "subscription") val subscription: Subscription?,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "updated_at") val updatedAt: Long,
    @ColumnInfo(name = "pending_action") val pendingAction: String?,
    @ColumnInfo(name = "is_personal") val isPersonal: Boolean,
    @ColumnInfo(name = "member_access_all_contacts") val memberAccessAllContacts: Boolean,
    @ColumnInfo(name = "last_login_at") val lastLoginAt: Long?
)
