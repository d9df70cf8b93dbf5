/*
 * Converts local contact records into the remote contact model by handing each one to the injected
 * ContactMapper, keeping list order.
 */
package app.contacts.sync

import ai.sync.calls.common.data.contacts.local.ContactDTO
import app.calls.di2.ContactMapper
import app.contacts.remote.ContactDC

class ContactDtoMapper(
    private val contactSyncMapper: ContactMapper,
) {

    /**
     * Empty input yields an empty list.
     */
    fun mapContacts(items: List<ContactDTO>): List<ContactDC> {
        return items.map { entity -> mapContact(entity) }
    }

    fun mapContact(entity: ContactDTO): ContactDC {
        return contactSyncMapper.fromLocalContact(entity)
    }
}
