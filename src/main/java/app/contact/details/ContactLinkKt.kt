/*
 * Builds a ContactLink from call arguments or a contact, and reads the current uuid, throwing
 * IllegalStateException when no link is set.
 */
package app.contact.details

import app.contactdetails.CallInfoArgs

val CallInfoArgs.contactLink: ContactLink get() = ContactLink(contactUuid, contactWorkspaceId)

val contact2.Contact.contactLink: ContactLink get() = ContactLink(uuid, workspaceId)

val ContactLinkChanges.currentContactUuid: String
    get() {
        return currentLink?.contactUuid ?: error("No contact")
    }
