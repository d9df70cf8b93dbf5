package ai.sync.calls.common.data.contacts.converter

import app.account2.JsonConverter
import app.contacts.remote.ContactDC
import app.contacts.remote.ContactPayload
import com.google.gson.reflect.TypeToken

/**
 * Reads and writes a contact row's extended_data, the JSON of a ContactPayload. Empty or broken
 * data reads as an empty payload.
 */
class ContactExtendedRemoteDataConverter(private val converter: JsonConverter) {

    private val payloadType = object : TypeToken<ContactPayload>() {}

    fun convert(extendedData: String?): ContactPayload =
        converter.fromJsonOrDefault(extendedData, ContactPayload(), payloadType)

    fun toExtendedData(payload: ContactPayload): String =
        converter.toJson(payload, payloadType).orEmpty()

    /** The extended_data of a contact that came from the server. */
    fun toExtendedDataHex(contact: ContactDC): String =
        toExtendedData(ContactPayload(contact.phones, contact.emails, contact.urls, contact.addresses, contact.dates))
}
