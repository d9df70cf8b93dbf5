/*
 * Saves a contact unless one with the same phone numbers already exists. It loads stored contacts
 * by the new contact's phones and keeps those whose numbers match as a set. It prefers a match in
 * the active workspace, then one with no workspace, and saves only when neither exists.
 */
package app.contacts5

import app.workspace2.WorkspacePreferences
import app.workspace2.getCurrentActiveWorkspaceId
import contact2.Contact
import contact2.ContactRepository
import io.reactivex.Single

class ContactSaver(
    private val contactInfoUseCase: ContactRepository,
    private val workspaceManager: WorkspacePreferences
) {

    private fun sameContactNumbers(
        current: List<String>,
        local: List<String>
    ): Boolean {
        // The list check is a fast path; the set check ignores order and duplicates, so [x, y]
        // matches [y, x, x].
        return current == local ||
                current.toHashSet() == local.toHashSet()
    }

    private fun findMatchingContact(
        localContacts: List<Contact>,
        contact: Contact
    ): Single<Contact> {

        val matchingContacts = localContacts.filter {
            sameContactNumbers(it.phones, contact.phones)
        }

        val matchingContactInCurrentWorkspace =
            matchingContacts.firstOrNull { it.workspaceId == workspaceManager.getCurrentActiveWorkspaceId() }

        val variousWorkspaceContact = matchingContacts.firstOrNull { it.workspaceId == null }

        // A match in the current workspace wins over one with a null workspace, even when both
        // exist.
        return when {
            matchingContactInCurrentWorkspace != null -> {
                Single.just(matchingContactInCurrentWorkspace)
            }
            variousWorkspaceContact != null -> {
                Single.just(variousWorkspaceContact)
            }
            else -> {
                // The Single completes with the passed-in contact itself after the save, not with
                // a value read back from the repository.
                contactInfoUseCase.saveContact(contact, true, null)
                    .toSingle { returnNewContact(contact) }
            }
        }
    }

    private fun returnNewContact(newContact: Contact) = newContact
    fun saveContact(newContact: Contact): Single<Contact> {
        return contactInfoUseCase.getContactsByPhones(newContact.phones)
            .flatMap { localContacts -> findMatchingContact(localContacts, newContact) }
    }
}
