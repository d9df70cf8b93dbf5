/*
 * Converts custom field values between the Room DTO and the domain model, and pairs a value with
 * its mapped field definition as CustomFieldInfo.
 */
package app.customfield.data

import ai.sync.calls.customfields.data.local.CustomFieldValueDTO
import app.customfield.model.CustomFieldInfo
import app.customfield.model.CustomFieldValue
import app.sync5.SyncStatusDTO

class CustomFieldInfoMapper(private val fieldMapper: CustomFieldMapper) {

    fun fromDTO(source: CustomFieldWithValue): CustomFieldInfo {
        return CustomFieldInfo(
            valueFromDTO(source.value),
            fieldMapper.fromDTO(source.field)
        )
    }

    /**
     * The sync status comes from the DTO's toValueModel.
     */
    fun valueFromDTO(source: CustomFieldValueDTO): CustomFieldValue {
        return CustomFieldValue(
            source.uuid, source.contactUuid, source.customFieldUuid,
            source.value, source.workspaceId, source.createdAt, source.updatedAt, source.toValueModel()
        )
    }

    /**
     * Flattens syncStatus into its state code and synced flag, and copies the timestamps into
     * SyncStatusDTO.
     */
    fun valueToDTO(source: CustomFieldValue): CustomFieldValueDTO =
        CustomFieldValueDTO(
            source.uuid, source.contactUuid, source.customFieldUuid,
            source.value, source.workspaceId,
            SyncStatusDTO(source.createdAt, source.updatedAt, source.syncStatus.state.code, source.syncStatus.synced)
        )
}
