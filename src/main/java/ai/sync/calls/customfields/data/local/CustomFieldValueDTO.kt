/*
 * Room row of the custom_field_value table; the embedded SyncStatusDTO's columns are stored in
 * this same row, and the get-only properties below read through to it.
 */
package ai.sync.calls.customfields.data.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.sync4.SyncEntityType
import app.sync5.SyncStatusDTO

/**
 * A contact's value of a custom field as the table custom_field_value stores it, with its sync
 * state.
 */
@Entity(tableName = "custom_field_value")
data class CustomFieldValueDTO(
    @PrimaryKey
    @ColumnInfo(name = "uuid")
    val uuid: String,
    @ColumnInfo(name = "contact_uuid")
    val contactUuid: String,
    @ColumnInfo(name = "custom_field_uuid")
    val customFieldUuid: String,
    @ColumnInfo(name = "value")
    val value: String,
    @ColumnInfo(name = "workspace_id")
    val workspaceId: String,
    @Embedded
    val syncStatus: SyncStatusDTO,
) {
    /**
     * Another name for syncStatus: the getter returns that same object.
     */
    val status: SyncStatusDTO get() = syncStatus

    val createdAt: Long get() = syncStatus.createdAt

    val updatedAt: Long get() = syncStatus.updatedAt

    /**
     * Fixed for every row; with no backing field, Room stores no column for it.
     */
    val type: SyncEntityType get() = SyncEntityType.CUSTOM_FIELD_VALUE
}
