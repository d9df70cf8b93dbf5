package ai.sync.calls.customfields.data.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.sync5.SyncStatusDTO

/**
 * A custom field of a workspace as the table custom_field stores it, with its sync state.
 */
@Entity(tableName = "custom_field")
data class CustomFieldDTO(
    @PrimaryKey
    @ColumnInfo(name = "uuid")
    val uuid: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "field_type")
    val fieldType: String,
    @ColumnInfo(name = "workspace_id")
    val workspaceId: String,
    @Embedded
    val status: SyncStatusDTO,
) {
    val createdAt: Long get() = status.createdAt

    val updatedAt: Long get() = status.updatedAt
}
