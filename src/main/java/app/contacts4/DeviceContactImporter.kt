/*
 * Yields the device contacts that are absent from local storage. Device contacts are deduplicated
 * by phone list, passed through the disabled-contact filter and hashed, and the hash kept in
 * deviceContactsHash decides whether to go on. If it does, local contacts are fetched by the
 * device phones. Then, on the shared pool, device contacts that match a local contact's phones or
 * have only placeholder numbers are dropped.
 */
package app.contacts4

import app.account2.chunkedParallelMap
import app.account2.getCpuCount
import app.analytics.logTimeSingle
import app.contacts.dao.ContactRepository
import contacts2.SimpleDeviceContact
import app.contacts5.DisabledContactFilter
import app.devicecontacts.DeviceContactRepository
import app.di4.NetworkInterceptors
import app.util2.PhoneFormatter
import contact2.Contact as ContactDto
import contact2.getDevicePhones
import io.reactivex.Single

class DeviceContactImporter(
    private val phoneNumberHelper: PhoneFormatter,
    private val localContactRepository: ContactRepository,
    private val deviceContactRepository: DeviceContactRepository,
    private val filterOutDisabledContactsUseCase: DisabledContactFilter,
    val deviceContactsHash: DeviceContactsHashStore,
    private val executor: ExecutorHolder
) {
    companion object {
    }

    fun importDeviceContacts(filterOutDisabled: Boolean = true, onlyIfChanged: Boolean = true): Single<List<SimpleDeviceContact>> {
        return deviceContactRepository.getDeviceContacts().map { list ->
            val newIds = hashSetOf<List<String>>()
            list.filter {
                // add is false for a phone list already seen, so only the first contact with it is
                // kept; order counts, so [a, b] and [b, a] both stay.
                val add = newIds.add(it.normalizedPhones)
                return@filter add
            }
        }
            .flatMap { deviceContacts ->
                val single =
                    filterOutDisabledContactsUseCase.filterDisabledDeviceContacts(deviceContacts, filterOutDisabled)
                return@flatMap single
            }
            .flatMap { deviceContacts: List<SimpleDeviceContact> ->
                Single.fromCallable {
                    // Its Boolean is 'changed' below. onlyIfChanged = false imports even when
                    // nothing changed, while the default yields an empty list, which looks the
                    // same as finding nothing new.
                    deviceContactsHash.updateIfChanged(deviceContacts.hashOf())
                }.flatMap { changed ->
                    if (changed || !onlyIfChanged) {
                        NetworkInterceptors.DebugLogger.logDebug("Import", "Changed")
                        val contacts = importContacts(deviceContacts)
                        return@flatMap contacts
                    } else {
                        NetworkInterceptors.DebugLogger.logDebug("Import", "Skip")
                        return@flatMap Single.just(emptyList<SimpleDeviceContact>())
                    }
                }

            }

    }

    private fun List<SimpleDeviceContact>.hashOf(): Int {
        // Going through a set makes the hash ignore order and repeats, so reordered device
        // contacts count as unchanged.
        return toHashSet().hashCode()
    }


    private fun importContacts(contacts: List<SimpleDeviceContact>): Single<List<SimpleDeviceContact>> {
        return Single.fromCallable {
            return@fromCallable getDevicePhones(contacts)
        }.flatMap {
            return@flatMap localContactRepository.getContactsByPhones(it).logTimeSingle(msg = "getContactByPhones: ${contacts.size} :: numbers: ${it.size}")
        }
            .flatMap { localContacts: List<ContactDto> ->
                val arrayList = ArrayList(localContacts)


                // Numbers match when the lists are equal in order, or when every device number
                // appears among the local numbers: device [a] with local [a, b] matches, but
                // device [a, b] with local [a] does not.
                fun numbersMatch(current: List<String>, local: List<String>): Boolean {
                    if (current == local) return true
                    // toSet
                    val net = current.toHashSet()
                    val loc = local.toHashSet()
                    if (local == net || loc.containsAll(current)) return true
                    return false
                }
                // Runs with chunk size 200 on the shared pool; every device contact is checked
                // against every local contact, so cost grows with both counts.
                val observableAddressBookContacts = chunkedParallelMap(contacts, 200, executor.executor) { deviceContacts ->
                    val simpleDeviceContacts = deviceContacts.filterNot { deviceContact ->
                        return@filterNot arrayList.any { contact -> numbersMatch(deviceContact.normalizedPhones, contact.phones) }
                    }.filterNot {
                        // Drops contacts for which the check below is true, so only those with
                        // some other number remain.
                        return@filterNot it.hasNonPlaceholderNumber()
                    }
                    return@chunkedParallelMap simpleDeviceContacts
                }.logTimeSingle(msg = "getAddressBookOnlyContacts: ${getCpuCount()} :mapping:${localContacts.size}")
                return@flatMap observableAddressBookContacts
            }
            .doOnSuccess {
                NetworkInterceptors.DebugLogger.logDebug("Import", "Device : size = ${it.size}")
            }

    }

    // True when every number of the contact is the all-zero placeholder (or it has none)
    private fun SimpleDeviceContact.hasNonPlaceholderNumber(): Boolean {
        return this.normalizedPhones.all {
            it == "00000000000000000000"
        }
    }


}
