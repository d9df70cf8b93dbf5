/*
 * Manages the blocked caller list on top of DisableCallerStore and turns blocked phones into
 * contacts. Write operations schedule UploadSettingsWorker once the store call completes. Reads
 * stream phone lists from the store, and each list is looked up in the contact repository and in
 * device contacts together. The two results are merged into one Contact per phone, sorted by
 * display name.
 */
package app.callerid

import ai.sync.calls.menu.settings.domain.UploadSettingsWorker
import app.assistant2.DisableCallerStore
import app.devicecontacts2.DeviceContactsRepository
import app.util2.nonNullEntriesToMap
import contact2.Contact
import contact2.ContactRepository
import contact2.toContact
import contacts2.SimpleDeviceContact
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource

open class CallerIdContactsManager(
    private val disableCallerRepository: DisableCallerStore,
    private val contactInfoUseCase: ContactRepository,
    private val deviceContactRepository: DeviceContactsRepository,
) : CallerBlockRepository {
    override fun isNumberBlocked(phoneNumber: String): Single<Boolean> {
        return disableCallerRepository.isDisabled(phoneNumber)
    }

    override fun blockNumber(phoneNumber: String): Completable {
        // The upload worker is scheduled only after remove completes without error.
        return disableCallerRepository.remove(phoneNumber).doOnComplete { scheduleUploadWorker() }
    }

    override fun blockNumbers(phones: List<String>): Completable {
        return Completable.fromCallable { disableCallerRepository.replaceAll(phones) }
            .doOnComplete { scheduleUploadWorker() }
    }

    override fun getBlockedContacts(): Observable<List<Contact>> {
        // Every phone list the store emits starts a fresh lookup and a new emission.
        return disableCallerRepository.getAllPhones().flatMapSingle { loadContactsForPhones(it) }

    }

    override fun getBlockedNumbers(): Observable<List<String>> {
        return disableCallerRepository.getAllPhones()
    }

    private fun loadContactsForPhones(phones: List<String>): SingleSource<List<Contact>> {
        // Single.zip waits for both lookups, and if either one fails the whole list fails.
        return Single.zip(
            contactInfoUseCase.getContactsByPhones(phones),
            deviceContactRepository.getDeviceContactsMapByPhones(*phones.toTypedArray()),
            { contacts, deviceContacts ->
                mergeContacts(phones, contacts, deviceContacts)
            }
        )
    }

    // Contacts found by phone take precedence over device contacts with the same phone
    private fun mergeContacts(
        phones: List<String>,
        contacts: List<Contact>,
        deviceContacts: Map<String, SimpleDeviceContact>
    ): List<Contact> {
        // Each phone is paired with the first contact that lists it, narrowed to that single
        // phone, so a contact with two blocked phones gives two entries; phones with no matching
        // contact drop out.
        val contactsByPhone = phones
            .map { phone ->
                val contact = contacts.firstOrNull { phone in it.phones }
                phone to contact?.copy(
                    phones = listOf(
                        phone
                    )
                )
            }
            .toMap()
            .nonNullEntriesToMap()
        // Map plus lets later entries win. For phones 111 and 222, with a contact on 111 and
        // device contacts on both, 111 keeps the contact and 222 keeps the device contact.
        return deviceContacts.mapValues { (phone, deviceContact) ->
                deviceContact.toContactItem()
                    .copy(phones = listOf(phone))
            }
            .plus(contactsByPhone)
            .values
            .toList()
            .sortedWith(compareBy { it.displayName })
    }

    private fun SimpleDeviceContact.toContactItem(): Contact {
        return toContact()
    }

    private fun scheduleUploadWorker() {
        UploadSettingsWorker.schedule()
    }
}
