/*
 * Turns list arguments into a ContactLink that holds only the contact UUID and workspace id.
 */
package app.injection.contactdetails

import app.contact.details.ContactLink

fun ContactMessageListArgs.toContactLink(): ContactLink {
    return ContactLink(
        contactUuid = contactUuid,
        contactWorkspaceId = contactWorkspaceId
    )
}
