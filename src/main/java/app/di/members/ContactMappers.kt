/*
 * Flattens a contact's extended data into one list of display items: phones first, then emails,
 * urls, address and events. Mobile phones are wrapped together with whether WhatsApp is installed,
 * which is checked once per call. toPhone wraps a custom field and its value into a single item.
 */
package app.di.members

import app.account2.isWhatsAppInstalled
import app.customfield.model.CustomFieldInfo
import contacttype.ContactPhoneType
import contact2.ContactExtendedData

fun toContactItems(data: ContactExtendedData): List<ContactExtendedData.ContactItem> {
    val whatsAppInstalled = isWhatsAppInstalled()
    val phones: List<ContactExtendedData.ContactItem> = data.phones.map {
        when (it.type) {
            ContactPhoneType.MOBILE -> ContactExtendedData.PhoneWithWhatsApp(it, whatsAppInstalled)
            else -> it
        }
    }
    // Phones whose number is all zeros are left out
    return phones.asSequence()
        .filterNot { item ->
            val value = when (item) {
                is ContactExtendedData.PhoneWithWhatsApp -> item.phone.phone
                is ContactExtendedData.Phone -> item.phone
                else -> ""
            }
            value == "00000000000000000000"
        }
        .plus(data.emails)
        .plus(data.urls)
        .plus(data.address)
        .plus(data.events)
        .toList()
}

fun toPhone(data: CustomFieldInfo): ContactExtendedData.CustomFieldItem =
    ContactExtendedData.CustomFieldItem(customField = data.field, customFieldValue = data.value)
