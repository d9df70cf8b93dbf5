/*
 * Extensions that turn a contact list into non-blank aliases, non-blank emails, or message
 * receivers with display-formatted phone numbers.
 */
package sylano.adapter

import app.rendatec.MessageReceiver
import app.util2.PhoneFormatter

val List<ContactEntry>.aliases: List<String>
    get() = mapNotNull { it.alias }.filter { !it.isNullOrBlank() }

val List<ContactEntry>.emails: List<String>
    get() = mapNotNull { it.email }.filter { !it.isNullOrBlank() }

/**
 * Contacts without a phone number are skipped and duplicates by normalizedPhone keep the first
 * entry, so the later !! cannot fail; two contacts with one number give one receiver.
 */
fun List<ContactEntry>.toPhoneItems(phoneNumberHelper: PhoneFormatter): List<MessageReceiver> {
    val validPhoneContacts = filter { !it.normalizedPhone.isNullOrBlank() }
    val uniqueContacts = validPhoneContacts.distinctBy { it.normalizedPhone }

    val items = uniqueContacts.map {
        val number = it.normalizedPhone!!
        val formattedNumber = phoneNumberHelper.formatForDisplay(number)
        MessageReceiver(formattedNumber, it.alias, it.displayName, it.contactId)
    }

    return items.toList()
}
