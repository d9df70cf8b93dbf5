package app.contacts5

import app.contacts.disable.DisabledLookupKeyStore
import contacts2.SimpleDeviceContact
import io.reactivex.v_2
import io.reactivex.z_2

/**
 * Applies the disabled-contact filter to each list the receiver emits, using a new
 * DisabledContactFilter per list.
 */
fun v_2<List<SimpleDeviceContact>>.filterOutDisabled(
    disableDeviceContactRepository: DisabledLookupKeyStore,
    filterOutDisabledDeviceContacts: Boolean,
): v_2<List<SimpleDeviceContact>> {
    return q { contacts ->
        createFilter(
            disableDeviceContactRepository,
            filterOutDisabledDeviceContacts,
            contacts
        )
    }
}

/**
 * When filtering is on, the store is queried again for every incoming list.
 */
private fun createFilter(
    disableDeviceContactRepository: DisabledLookupKeyStore,
    filterOutDisabledDeviceContacts: Boolean,
    contacts: List<SimpleDeviceContact>,
): z_2<List<SimpleDeviceContact>> {
    return DisabledContactFilter(disableDeviceContactRepository)
        .filterDisabledDeviceContacts(contacts, filterOutDisabledDeviceContacts)
}
