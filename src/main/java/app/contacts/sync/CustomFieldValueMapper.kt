/*
 * Converts custom field values between the domain model and the API's CustomFieldValueDc by
 * delegating to the app.factory mapper. The reverse direction also needs the workspace id the
 * value belongs to.
 */
package app.contacts.sync

import app.customfield.model.CustomFieldValue
import app.factory.CustomFieldValueMapper as CustomFieldValueApiMapper
import app.factory.CustomFieldValueDc

class CustomFieldValueMapper(
    private val mapper: CustomFieldValueApiMapper
) {

    fun toApiValue(customFieldValue: CustomFieldValue): CustomFieldValueDc {
        return mapper.toDomain(customFieldValue)
    }

    fun toApiValues(items: List<CustomFieldValue>): List<CustomFieldValueDc> {
        return items.map { toApiValue(it) }
    }

    fun toDomainValue(customFieldValue: CustomFieldValueDc, workspaceId: String): CustomFieldValue {
        return mapper.toEntity(customFieldValue, workspaceId)
    }

}
