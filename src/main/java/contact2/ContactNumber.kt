/*
 * Mutable pair of a contact uuid and a phone string.
 */
package contact2

data class ContactNumber(var contactUuid: String, var phone: String)
