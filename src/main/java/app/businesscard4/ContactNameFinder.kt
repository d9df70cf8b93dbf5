package app.businesscard4

import app.util2.PhoneFormatter
import contact2.Contact

/**
 * Returns the first phone number, not a name, whose normalized form matches. Returns null when
 * none matches or the contact has no phones.
 */
fun PhoneFormatter.findMatchingName(contact: Contact): String? {
    for (phone in contact.phones) {
        if (normalizeForMatch(phone).isMatchingNumber()) {
            return phone
        }
    }

    return null
}
