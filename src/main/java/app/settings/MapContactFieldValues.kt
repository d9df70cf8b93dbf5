/*
 * Turns a stored CustomFieldInfo into a CustomFieldValueData that carries its field, its inner
 * value text and the uuid given at construction.
 */
package app.settings

import app.customfield.model.CustomFieldInfo
import contact2.CustomFieldValueData

internal class MapContactFieldValues(private val contactUuid: String) : (CustomFieldInfo) -> CustomFieldValueData {
    override fun invoke(p1: CustomFieldInfo): CustomFieldValueData = CustomFieldValueData(
        customField = p1.field,
        value = p1.value.value,
        contactUuid = contactUuid,
    )
}
