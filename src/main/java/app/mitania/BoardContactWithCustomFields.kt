/*
 * Pairs a board contact with its list of custom field info entries.
 */
package app.mitania

import app.customfield.model.CustomFieldInfo

data class BoardContactWithCustomFields(
    val boardContact: BoardContact,
    val customFields: List<CustomFieldInfo>
)
