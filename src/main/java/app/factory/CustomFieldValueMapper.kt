/*
 * Maps field values between the synced form and the stored CustomFieldValue, adding the workspace
 * on the way in and dropping it on the way out.
 */
package app.factory

import app.customfield.model.CustomFieldValue
import app.sync4.SyncStatus

class CustomFieldValueMapper {

    fun toEntity(source: CustomFieldValueDC, workspaceId: String): CustomFieldValue {
        return CustomFieldValue(
            uuid = source.uuid,
            contactUuid = source.contactUuid,
            customFieldUuid = source.customFieldUuid,
            value = source.value,
            workspaceId = workspaceId,
            createdAt = source.createdAt,
            updatedAt = source.updatedAt,
            syncStatus = SyncStatus.create(source.createdAt, source.updatedAt, 1)
        )
    }

    /**
     * The workspace id and stored sync status are not carried back; the new object computes its
     * own status when it is constructed.
     */
    fun toDomain(source: CustomFieldValue): CustomFieldValueDC {
        return CustomFieldValueDC(
            uuid = source.uuid,
            contactUuid = source.contactUuid,
            customFieldUuid = source.customFieldUuid,
            value = source.value,
            createdAt = source.createdAt,
            updatedAt = source.updatedAt
        )
    }
}
