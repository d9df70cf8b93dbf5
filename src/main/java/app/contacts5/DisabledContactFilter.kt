/*
 * Removes device contacts whose lookup key is in the disabled set, or passes the list through
 * unchanged when filtering is off. The public method wraps the work in Single.defer. The companion
 * then reads the disabled keys once per subscription and filters the list.
 */
package app.contacts5

import app.contacts.disable.DisabledLookupKeyStore
import contacts2.SimpleDeviceContact
import io.reactivex.SingleSource
import logging.Logger

class DisabledContactFilter(
    private val disableDeviceContactRepository: DisabledLookupKeyStore,
) {

    fun filterDisabledDeviceContacts(
        contacts: List<SimpleDeviceContact>,
        filterOutDisabledDeviceContacts: Boolean,
    ): io.reactivex.Single<List<SimpleDeviceContact>> {
        // Deferring means the key store is not read until subscription, and every new subscription
        // reads it again.
        return io.reactivex.Single.defer {
            filterContactsSingle(filterOutDisabledDeviceContacts, this, contacts)
        }
    }

    companion object {

        private fun filterContactsSingle(
            filterOutDisabledDeviceContacts: Boolean,
            disabledContactsFilter: DisabledContactFilter,
            contacts: List<SimpleDeviceContact>,
        ): SingleSource<List<SimpleDeviceContact>> {
            return if (filterOutDisabledDeviceContacts) {
                // Only the first emission of disabled keys is used. If that stream completes
                // without a value, firstOrError signals an error instead.
                disabledContactsFilter.disableDeviceContactRepository.observeDisabledLookupKeys().firstOrError()
                    .map { disabledLookupKeys ->
                        removeDisabledContacts(contacts, disabledLookupKeys)
                    }
            } else {
                io.reactivex.Single.just(contacts)
            }
        }

        private fun removeDisabledContacts(
            contacts: List<SimpleDeviceContact>,
            disabledLookupKeys: List<String>,
        ): List<SimpleDeviceContact> {
            Logger.Default.log("Contacts", "Disabled: $disabledLookupKeys")
            val filterResults = mutableListOf<SimpleDeviceContact>()

            // Input order is kept. Each check scans the whole disabled-key list, so the cost grows
            // with the number of contacts times the number of keys.
            contacts.forEach { contact ->
                val lookupKey = contact.lookupKey
                // Contacts with a blank lookup key are never treated as disabled
                val isInDisabledLookupKeys = lookupKey.isNotBlank() && lookupKey in disabledLookupKeys
                if (!isInDisabledLookupKeys) {
                    filterResults.add(contact)
                }
            }

            return filterResults
        }
    }
}
