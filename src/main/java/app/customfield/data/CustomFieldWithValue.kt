/*
 * Room relation result that embeds a value row and loads the field definition whose uuid equals
 * the value's custom_field_uuid. Uuid, type, workspace and sync status all come from the value, so
 * the pair works as a workspace-owned sync entity.
 */
package app.customfield.data

import ai.sync.calls.customfields.data.local.CustomFieldDTO
import ai.sync.calls.customfields.data.local.CustomFieldValueDTO
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import app.sync3.WorkspaceOwned
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus

data class CustomFieldWithValue(
    @Embedded
    val value: CustomFieldValueDTO,
    @Relation(parentColumn = "custom_field_uuid", entityColumn = "uuid")
    val field: CustomFieldDTO
) : SyncEntity, WorkspaceOwned {

    @Ignore
    override val uuid: String = value.uuid
    override val type: SyncEntityType get() = value.type
    override val syncStatus: SyncStatus get() = value.toValueModel()
    override val workspaceId: String? get() = value.workspaceId

    override fun toString(): String = "CustomFieldInfoDTO(value=$value, field=$field)"
}
