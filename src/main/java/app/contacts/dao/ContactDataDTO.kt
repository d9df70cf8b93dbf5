/*
 * Bundles one contact row with its phone, email, address and URL rows, which Room loads through
 * relations that match each child's contact_uuid to the contact's uuid. It exposes the contact's
 * identity, sync status, timestamps, workspace, name and title through the stream, sync and
 * workspace interfaces, so code that knows only those types can take it.
 */
package app.contacts.dao

import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import ai.sync.calls.common.data.contacts.local.address.ContactAddressDTO
import ai.sync.calls.common.data.contacts.local.email.ContactEmailDTO
import ai.sync.calls.common.data.contacts.local.url.ContactUrlDTO
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import app.sync3.SyncWorkspace
import app.sync4.StreamItem
import app.sync4.SyncEntity
import app.sync4.SyncEntityType

data class ContactDataDTO(
    @Embedded val contact: ContactDTO,
    @Relation(parentColumn = "uuid", entityColumn = "contact_uuid") val phones: List<ContactNumberDTO>,
    @Relation(parentColumn = "uuid", entityColumn = "contact_uuid") val emails: List<ContactEmailDTO>,
    @Relation(parentColumn = "uuid", entityColumn = "contact_uuid") val addresses: List<ContactAddressDTO>,
    @Relation(parentColumn = "uuid", entityColumn = "contact_uuid") val urls: List<ContactUrlDTO>

) : StreamItem, SyncEntity, SyncWorkspace {

    @Ignore
    override val uuid : String = contact.uuid

    @Ignore
    override val syncStatus = contact.syncStatus

    @Ignore
    override val type = SyncEntityType.CONTACT

    @Ignore
    override val createdAt = contact.createdAt

    @Ignore
    override val updatedAt = contact.updatedAt

    @Ignore
    override val workspaceId = contact.workspaceId

    override val name: String
        get() = contact.name

    override val title: String?
        get() = contact.title

}
