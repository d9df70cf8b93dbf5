package app.sync.storage

import app.customfield.model.CustomField
import app.factory.CustomFieldDc
import app.factory.CustomFieldDcMapper
import app.sync4.SyncEntity
import app.workspace.StreamItem

/**
 * Maps sync entities to [CustomField]s, either taking them directly
 * or unwrapping [CustomFieldDc]s from [StreamItem]s.
 */
class EntityFieldMapper(
    private val mapper: CustomFieldDcMapper,
) {

    /**
     * Direct CustomField entities win: if any exist, StreamItem wrappers in the same list are
     * ignored. workspaceId is used only for wrapped fields. Empty input gives an empty list.
     */
    fun mapFields(entities: List<SyncEntity>, workspaceId: String): List<CustomField> {
        // First try to map direct CustomField entities
        val directFields = entities.filterIsInstance<CustomField>()
        if (directFields.isNotEmpty()) {
            return directFields
        }
        // If no direct CustomField entities, look for StreamItem wrappers containing CustomFieldDc
        val streamItemFields = entities.filterIsInstance<StreamItem>().mapNotNull { streamItem ->
            // Check if the StreamItem contains a CustomFieldDc
            when (val item = streamItem.item) {
                is CustomFieldDc -> item
                else -> null
            }
        }
        // E.g. [StreamItem(CustomFieldDc B), StreamItem(other)] gives [B mapped]; [CustomField A,
        // StreamItem(B)] returned [A] above.
        val customFields = streamItemFields.map { mapField(it, workspaceId) }
        if (customFields.isNotEmpty()) {
            return customFields
        }
        return emptyList()
    }

    fun mapField(field: CustomFieldDc, workspaceId: String): CustomField {
        return mapper.toEntity(field, workspaceId)
    }
}
