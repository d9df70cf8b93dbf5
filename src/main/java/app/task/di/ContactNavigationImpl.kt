/*
 * Implements contact navigation by forwarding the uuid to the router's contact-details opener.
 */
package app.task.di

import app.dialer.ContactActionRouter
import contract.ContactNavigation

class ContactNavigationImpl(
    private val activityNavigation: ContactActionRouter
) : ContactNavigation {
    override fun openContact(contactUuid: String) {
        activityNavigation.openContactDetails(contactUuid = contactUuid)
    }

}
