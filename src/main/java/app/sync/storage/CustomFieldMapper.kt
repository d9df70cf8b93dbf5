/*
 * Gets custom field values from sync entities, either taking them as they are or converting
 * stream-item payloads with the workspace id.
 */
package app.sync.storage

import app.customfield.model.CustomFieldValue
import app.factory.CustomFieldValueDc
import app.factory.CustomFieldValueMapper
import app.workspace.StreamItem
import app.sync4.SyncEntity

class CustomFieldMapper(
    private val mapper: CustomFieldValueMapper
) {

    /**
     * Direct CustomFieldValue entities take priority. Stream items are checked only when there are
     * none, and only their CustomFieldValueDc payloads are converted.
     */
    fun mapFieldEntities(entities: List<SyncEntity>, workspaceId: String): List<CustomFieldValue> =
        entities.filterIsInstance<CustomFieldValue>()
            .ifEmpty {
                entities.filterIsInstance<StreamItem>()
                    .mapNotNull { it.item as? CustomFieldValueDc }
                    .map {
                        mapField(it, workspaceId)
                    }
                    .ifEmpty { emptyList() }
            }

    fun mapField(field: CustomFieldValueDc, workspaceId: String): CustomFieldValue =
        mapper.toEntity(field, workspaceId)

}
