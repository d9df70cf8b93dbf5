/*
 * Converts custom fields between the domain model and the database DTO in both directions. fromDTO
 * copies values one to one, while toDTO packs the timestamps, sync state code and synced flag into
 * a nested SyncStatusDTO.
 */
package app.customfield.data

import ai.sync.calls.customfields.data.local.CustomFieldDTO
import app.customfield.model.CustomField
import app.sync5.SyncStatusDTO

class CustomFieldMapper {

    fun fromDTO(source: CustomFieldDTO): CustomField = CustomField(
        uuid = source.uuid,
        name = source.name,
        fieldType = source.fieldType,
        workspaceId = source.workspaceId,
        createdAt = source.createdAt,
        updatedAt = source.updatedAt,
        syncStatus = source.syncStatus,
    )

    /**
     * The model's syncStatus is split here into its state code and synced flag.
     */
    fun toDTO(source: CustomField): CustomFieldDTO = CustomFieldDTO(
        uuid = source.uuid,
        name = source.name,
        fieldType = source.fieldType,
        workspaceId = source.workspaceId,
        status = SyncStatusDTO(
            createdAt = source.createdAt,
            updatedAt = source.updatedAt,
            syncStatusCode = source.syncStatus.state.code,
            isSynced = source.syncStatus.synced,
        ),
    )
}
