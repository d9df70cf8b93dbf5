/*
 * Turns a synced custom field into the stored CustomField of a given workspace.
 */
package app.factory

import app.customfield.model.CustomField
import app.sync4.SyncStatus

class CustomFieldDcMapper {

    fun toEntity(source: CustomFieldDC, workspaceId: String): CustomField {
        // The stored status is made anew from both timestamps; the source's own syncStatus is not
        // read.
        return CustomField(
            uuid = source.uuid,
            name = source.name,
            fieldType = source.fieldType,
            workspaceId = workspaceId,
            createdAt = source.createdAt,
            updatedAt = source.updatedAt,
            syncStatus = SyncStatus.create(source.createdAt, source.updatedAt, 1)
        )
    }
}
