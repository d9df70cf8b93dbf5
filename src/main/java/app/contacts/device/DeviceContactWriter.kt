package app.contacts.device

import ai.sync.calls.phonebook.InsertContactUseCase
import app.devicecontacts.DeviceContactRepository
import contact2.Contact
import io.reactivex.Completable

/**
 * Writes contacts to the device address book via DeviceContactRepository.
 */
class DeviceContactWriter(
    private val repository: DeviceContactRepository
) {
    /**
     * Saves a single contact to the specified device account.
     */
    fun insertContact(contact: Contact, account: SystemContactsAccount): Completable {
        // Plain delegation: contact and account reach the repository unchanged, so this class adds
        // no checks of its own.
        return repository.saveContact(contact, account)
    }

    /**
     * Inserts multiple contacts into the specified device account.
     */
    fun insertContacts(
        contacts: List<InsertContactUseCase.ContactData>,
        account: SystemContactsAccount
    ): Completable {
        // The whole list goes to the repository in one call, so an empty list is passed through as
        // is.
        return repository.insertContacts(contacts, account)
    }
}
