/*
 * Converts note-list arguments into the contact link they refer to.
 */
package app.notes.list

import app.contact.details.ContactLink

internal fun NoteListArgs.toContactLink(): ContactLink {
    return ContactLink(contactUuid, contactWorkspaceId)
}
