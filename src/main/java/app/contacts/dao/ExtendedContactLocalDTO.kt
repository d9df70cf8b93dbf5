/*
 * Read model for a contact with its phone rows, collab tags and notes, which Room loads through
 * relations keyed on contact_uuid. It is exposed through the stream, sync and workspace
 * interfaces, and withoutRemovedItems gives a copy without deleted tags and without notes pending
 * removal.
 */
package app.contacts.dao

import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import ai.sync.calls.common.data.note.local.ContactNoteDTO
import androidx.room.DatabaseView
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import app.sync3.SyncWorkspace
import app.sync4.StreamItem
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.talvimex.views.CollabTagLocalDTO
import app.talvimex.views.isDeleted

/** The name that the DAOs and their callers give a contact with its related rows. */
typealias ExtendedContact = ExtendedContactLocalDTO

/**
 * A Room view over every contact row; Room fills the relation lists after running the view query.
 */
@DatabaseView("SELECT * from contact")
data class ExtendedContactLocalDTO(
    @Embedded val contact: ContactDTO,
    @Relation(parentColumn = "uuid", entityColumn = "contact_uuid")
    val phoneData : List<ContactNumberDTO>,
    @Relation(parentColumn = "uuid", entityColumn = "contact_uuid")
    val tags : List<CollabTagLocalDTO>,
    @Relation(parentColumn = "uuid", entityColumn = "contact_uuid")
    val contactNotes : List<ContactNoteDTO>
) : StreamItem, SyncEntity, SyncWorkspace {

    /**
     * Kept out of Room's column mapping; the value is copied from contact once, when the object is
     * built.
     */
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

    /** The contact's phone rows, under the name that the matchers and mappers read. */
    val phones: List<ContactNumberDTO>
        get() = phoneData

    override val title: String?
        get() = contact.title

    /**
     * Returns a new object and leaves this one unchanged: each phone row is shallow-copied, tags
     * whose isDeleted() is true are dropped, and notes whose pendingAction is exactly "remove" are
     * dropped.
     */
    fun withoutRemovedItems() : ExtendedContactLocalDTO {
        return copy(
            tags = tags.filter { !it.isDeleted() },
            phoneData = phoneData.map { it.copy() },
            contactNotes = contactNotes.filter { it.pendingAction != "remove" },
        )
    }

}
