/*
 * Turns extended info into email and phone records, each tagged with the contact's uuid, with
 * duplicates removed.
 */
package contact2

fun ContactExtendedInfo.toEmails() =
        extendedData.emails.map { ContactEmail(contactUuid, it.address) }.distinct()

fun ContactExtendedInfo.toPhones() =
        extendedData.phones.map { ContactPhone(contactUuid, it.normalizedPhoneNumber) }.distinct()
