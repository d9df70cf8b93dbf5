package app.businesscard4

import app.util2.PhoneFormatter
import contact2.Contact

/**
 * Returns the first phone number, not a name, that is a mobile or fixed line. Returns null when
 * none matches or the contact has no phones.
 */
fun PhoneFormatter.findMatchingName(contact: Contact): String? {
    for (phone in contact.phones) {
        if (isMobileNumber(normalize(phone))) {
            return phone
        }
    }

    return null
}
