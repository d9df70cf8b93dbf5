/*
 * Finds stored phone numbers that display formatting would change and removes the contacts that
 * own them. removeFailedPhones reads all numbers once and keeps the failed ones. It then loads the
 * owning contacts by distinct uuid in chunks and removes each distinct contact, one after another,
 * through RemoveContactUseCase with sync off.
 */
package app.contacts4

import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import android.content.Context
import android.content.SharedPreferences
import app.account2.completeOnEmptyResult
import app.context.di.UserStorage
import app.contacts.dao.ContactDao
import app.contacts.dao.ContactNumberDao
import app.util2.PhoneFormatter
import contacts3.RemoveContactUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class RemoveFailedPhonesUseCase(
    private val context: Context,
    private val contactDAO: ContactDao,
    private val contactNumbersDAO: ContactNumberDao,
    private val phoneNumberHelper: PhoneFormatter,
    private val removeContactUseCase: RemoveContactUseCase,
    private val userSettings: UserStorage,
    private val statePrefs: SharedPreferences
) {

    fun removeFailedPhones(): Completable {
        // If no phone fails, the chain runs no query and removes nothing, and it completes at
        // once.
        return getFailedPhones().flatMapCompletable { removeContactsForPhones(it) }
    }

    private fun getFailedPhones(): Single<List<ContactNumberDTO>> =
        contactNumbersDAO.getAllNumbersObservable().map { filterFailedPhones(it) }

    private fun filterFailedPhones(phones: List<ContactNumberDTO>): List<ContactNumberDTO> {
        return phones.filter { isFailedPhone(it) }
    }

    // A phone is failed when formatting changes its stored number
    private fun isFailedPhone(phone: ContactNumberDTO): Boolean {
        return phone.number != phoneNumberHelper.formatForDisplay(phone.number)
    }

    private fun removeContact(uuid: String): Completable {
        return removeContactUseCase
            .removeContact(uuid, true, sync = false)
            .completeOnEmptyResult()
    }

    private fun removeContacts(
        uuids: List<String>
    ): Completable {
        val removeContactCompletables =
            uuids.map { removeContact(it) }

        // concat subscribes to each removal only after the previous one completes, so an error
        // stops the remaining removals.
        return Completable.concat(removeContactCompletables)
    }

    private fun removeContactsForPhones(phones: List<ContactNumberDTO>): Completable {
        return loadContactsByUuids(phones.map { it.contactUuid }.distinct())
            .flatMapCompletable { removeContactsForContacts(it) }
    }

    private fun removeContactsForContacts(contacts: List<ContactDTO>) =
        removeContacts(contacts.map { it.uuid }.distinct())

    // Loads the contacts chunk by chunk and merges the results into one list
    private fun loadContactsByUuids(contactUuids: List<String>): Single<List<ContactDTO>> {
        // For example, 2000 uuids give chunks of 989, 989 and 22. concatMapSingle runs the three
        // queries in order, and reduce appends their results in that order. With no uuids there
        // are no chunks, reduce yields nothing, and toSingle supplies the empty list without any
        // query.
        val uuids = contactUuids.chunked(989)
        return Observable.fromIterable(uuids)
            .concatMapSingle { queryContactsChunk(it) }
            .reduce(::mergeLists)
            .toSingle(emptyList())
    }

    private fun queryContactsChunk(uuids: List<String>): Single<List<ContactDTO>> =
        contactDAO.findByUuidsDto(uuids)

    private fun mergeLists(l: List<ContactDTO>, r: List<ContactDTO>) = l + r
}
