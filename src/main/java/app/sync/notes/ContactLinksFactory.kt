/*
 * Builds the Links value that ties a note directly to one contact.
 */
package app.sync.notes

fun forContact(contactId: String): Links {
    return Links(Direct(type = "contact", id = contactId))
}
