/*
 * Checks whether a contact holds at least one phone number.
 */
package contact2

fun Contact.hasAnyPhone(): Boolean = phones.isNotEmpty()
