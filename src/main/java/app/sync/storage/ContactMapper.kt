/*
 * Extracts contact records from sync entities, whether each is a contact itself or wraps one, and
 * gathers them into a list.
 */
package app.sync.storage

import app.contacts.remote.ContactDC
import app.sync4.SyncEntity
import app.workspace.StreamItem
import javax.inject.Inject

class ContactMapper @Inject constructor() {
    fun toContactItems(entities: List<SyncEntity>): List<ContactDC> {
        val list = ArrayList<ContactDC>()
        // Entities that yield no contact are dropped, so the output may be shorter than the input.
        entities.forEach { item -> this.toContactDc(item)?.let { contactItem -> list.add(contactItem) } }
        return list
    }

    // An entity is either a contact itself or a stream item wrapping one
    fun toContactDc(entity: SyncEntity): ContactDC? {
        (entity as? ContactDC)?.let { return it }
        val streamItem = entity as? StreamItem
        val item = streamItem?.item
        return item as? ContactDC
    }
}
