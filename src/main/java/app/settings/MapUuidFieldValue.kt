/*
 * Turns a defined CustomField into an entry for the given contact uuid, without passing any value.
 */
package app.settings

import app.customfield.model.CustomField
import contact2.CustomFieldValueData

class MapUuidFieldValue(private val contactUuid: String) : (CustomField) -> CustomFieldValueData {
    override fun invoke(p1: CustomField): CustomFieldValueData = CustomFieldValueData(
        customField = p1,
        contactUuid = contactUuid,
    )
}
