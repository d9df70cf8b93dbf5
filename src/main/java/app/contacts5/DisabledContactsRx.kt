/*
 * Lets a Single of contacts drop disabled ones inline. Each emitted list is flat-mapped through a
 * new DisabledContactFilter, and upstream errors pass through untouched.
 */
package app.contacts5

import app.contacts.disable.DisabledLookupKeyStore
import contacts2.SimpleDeviceContact
import io.reactivex.Single
import io.reactivex.SingleSource

fun Single<List<SimpleDeviceContact>>.filterOutDisabled(
    disableDeviceContactRepository: DisabledLookupKeyStore,
    filterOutDisabledDeviceContacts: Boolean,
): Single<List<SimpleDeviceContact>> {
    return flatMap { contacts ->
        createFilter(
            disableDeviceContactRepository,
            filterOutDisabledDeviceContacts,
            contacts
        )
    }
}

private fun createFilter(
    disableDeviceContactRepository: DisabledLookupKeyStore,
    filterOutDisabledDeviceContacts: Boolean,
    contacts: List<SimpleDeviceContact>,
): SingleSource<List<SimpleDeviceContact>> {
    // A new filter is built for each emission, and it holds only the store reference.
    return DisabledContactFilter(disableDeviceContactRepository)
        .filterDisabledDeviceContacts(contacts, filterOutDisabledDeviceContacts)
}
