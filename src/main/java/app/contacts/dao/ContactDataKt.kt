/*
 * Lists a contact's phone strings in the order of its phone rows.
 */
package app.contacts.dao

fun ContactDataDTO.normalizedPhones(): List<String> {
    return phones.map { phone -> phone.phone }
}
