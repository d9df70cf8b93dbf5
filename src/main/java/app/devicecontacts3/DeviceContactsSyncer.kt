/*
 * Marks device address-book contacts as disabled when their set of phones matches a remote
 * contact. Each ContactDC is reduced to a deduplicated list of non-blank normalized phones, and
 * the device contacts are fetched from the repository. Each phone list is matched against them,
 * and the lookup keys found are passed to the disabled store in one call. Nothing runs until the
 * Completable is subscribed.
 */
package app.devicecontacts3

import app.contacts.disable.DisabledLookupKeyStore
import app.contacts.remote.ContactDC
import app.devicecontacts.DeviceContactRepository
import app.util.nullIfBlank
import contacts2.SimpleDeviceContact
import io.reactivex.Completable
import io.reactivex.Single

class DeviceContactsSyncer(
    private val disableDeviceContactRepository: DisabledLookupKeyStore,
    private val deviceContactRepository: DeviceContactRepository,
) {
    fun syncContacts(listDC: List<ContactDC>): Completable =
        Single.fromCallable {
            // Contacts with no phones, or only blank ones, are dropped. For example, phones
            // ["1","1",""] become ["1"], and two contacts that both reduce to ["1"] become one
            // entry.
            listDC.map { contactDC ->
                contactDC.phones?.mapNotNull { it.normalizedPhone.nullIfBlank() }.orEmpty()
            }.filter { it.isNotEmpty() }
                .map { it.distinct() }
                .distinct()
        }.flatMapCompletable { listDCPhones ->
            deviceContactRepository.getDeviceContacts().flatMapCompletable { deviceContactList ->
                val listDeviceContacts = ArrayList<String>().apply {
                    // Only the first matching device contact counts. Lists ["1","2"] and ["2","1"]
                    // survive distinct() but match the same contact, so its key is added twice.
                    listDCPhones.forEach { listDCPhones ->
                        findContactByListOfPhones(deviceContactList, listDCPhones)
                            ?.lookupKey?.nullIfBlank()?.let(this::add)
                    }
                }
                disableDeviceContactRepository.disableLookupKeys(listDeviceContacts)
            }
        }

    private fun findContactByListOfPhones(
        deviceContacts: List<SimpleDeviceContact>,
        phones: List<String>
    ): SimpleDeviceContact? = deviceContacts.find { isPhonesSame(phones, it.normalizedPhones) }

    /**
     * Compares as sets, so order and repeats are ignored: ["1","2"] matches ["2","1","2"].
     */
    private fun isPhonesSame(currentPhones: List<String>, listPhones: List<String>): Boolean {
        if (currentPhones == listPhones) return true
        return HashSet<String>(currentPhones).let { newPhones ->
            HashSet<String>(listPhones) == newPhones
        }
    }
}
