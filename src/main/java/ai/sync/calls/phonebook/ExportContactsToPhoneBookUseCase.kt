package ai.sync.calls.phonebook

import accountsettings2.AccountSettingsView
import app.collab.talvimex.CollabTagBoardRepository
import app.context.di.UserStorage
import app.context.di.isUserActive
import app.contacts.device.DeviceContactWriter
import contact2.ContactRepository
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Saves the contacts of the auto-save tags into the address book account that the user chose,
 * each in groups named after its tags. Contacts already in the address book are left out.
 */
class ExportContactsToPhoneBookUseCase(
    private val userStorage: UserStorage,
    private val collabTagBoardRepository: CollabTagBoardRepository,
    private val accountSettingsView: AccountSettingsView,
    private val contactRepository: ContactRepository,
    private val daoContactRepository: app.contacts.dao.ContactRepository,
    private val writeOperations: DeviceContactWriter,
) {

    /** Export needs an active user who chose an address book account. */
    fun canExport(): Single<Boolean> =
        Single.fromCallable { userStorage.isUserActive() && accountSettingsView.deviceSettings != null }

    fun export(): Completable {
        val account = accountSettingsView.deviceSettings ?: return Completable.complete()
        return collabTagBoardRepository.getAllTagContacts()
            .flatMap { contacts -> contactRepository.mergeWithDeviceContacts(contacts) }
            .map { contacts -> contacts.filterNot { it.existInAddressBook } }
            .flatMap { contacts ->
                contactRepository.getExtendedDataByUuids(contacts.map { it.uuid }).map { extended ->
                    contacts.map { contact ->
                        InsertContactUseCase.ContactData(contact, contact.tags.map { it.title }, extended[contact.uuid])
                    }
                }
            }
            .flatMapCompletable { writeOperations.insertContacts(it, account) }
    }
}
