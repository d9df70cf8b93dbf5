package ai.sync.calls.phonebook

import android.content.ContentResolver
import android.content.Context
import android.provider.ContactsContract
import app.contacts.device.ContactOperationsBuilder
import app.contacts.device.GroupsSyncUseCase
import app.contacts.device.SystemContactsAccount
import contact2.Contact
import contact2.ContactExtendedData
import io.reactivex.Completable

/**
 * Writes contacts into an account of the device's address book, each with its details and group
 * memberships, in batches that the contacts provider accepts.
 */
class InsertContactUseCase(
    private val context: Context,
    private val contentResolver: ContentResolver,
    private val androidGroupsHelper: GroupsSyncUseCase,
    private val contactOperationsBuilder: ContactOperationsBuilder,
) {

    /**
     * A contact to write, with the titles of the address book groups to put it in; extended data
     * given here is used instead of the contact's stored one.
     */
    data class ContactData(
        val contact: Contact,
        val groups: List<String> = emptyList(),
        val contactExtendedData: ContactExtendedData? = null,
    )

    fun saveContact(contact: Contact, account: SystemContactsAccount): Completable = Completable.fromAction {
        val operations = contactOperationsBuilder.createInsertOperations(contact, emptyList(), account)
        contentResolver.applyBatch(ContactsContract.AUTHORITY, ArrayList(operations))
    }

    fun insertAll(contacts: List<ContactData>, account: SystemContactsAccount): Completable = Completable.fromAction {
        if (contacts.isEmpty()) return@fromAction
        val groups = androidGroupsHelper.syncGroups(contacts.flatMap { it.groups }.distinct(), account)
        val withGroups = contacts.map { data -> data to groups.filter { it.title in data.groups } }
        contactOperationsBuilder.createBatchedOperations(withGroups, account, MAX_OPERATIONS_PER_BATCH)
            .forEach { batch -> contentResolver.applyBatch(ContactsContract.AUTHORITY, ArrayList(batch)) }
    }

    private companion object {
        /** The contacts provider refuses a batch of more than 500 operations. */
        const val MAX_OPERATIONS_PER_BATCH = 400
    }
}
