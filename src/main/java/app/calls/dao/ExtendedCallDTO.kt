/*
 * Room result row for a single call with the same four lists, loaded by matching contact_uuid. It
 * has no aggregate columns and no board column, and it forwards its SyncWorkspace members to the
 * embedded call.
 */
package app.calls.dao

import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import ai.sync.calls.common.data.contacts.local.email.ContactEmailDTO
import ai.sync.calls.common.data.note.local.ContactNoteDTO
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import app.sync3.SyncWorkspace
import app.talvimex.views.CollabTagLocalDTO

data class ExtendedCall(
    @Embedded
    val call: LocalCallDto,
    @Relation(parentColumn = "contact_uuid", entityColumn = "contact_uuid")
    val tags: List<CollabTagLocalDTO>,
    @Relation(parentColumn = "contact_uuid", entityColumn = "contact_uuid")
    val notes: List<ContactNoteDTO>,
    @Relation(parentColumn = "contact_uuid", entityColumn = "contact_uuid")
    val phones: List<ContactNumberDTO>,
    @Relation(parentColumn = "contact_uuid", entityColumn = "contact_uuid")
    val emails: List<ContactEmailDTO>
) : SyncWorkspace {

    /**
     * Kept out of Room's column mapping and computed once at construction.
     */
    @Ignore
    override val workspaceId = call.workspaceId
    override val name get() = call.name
    override val title get() = call.title

    /**
     * Taken from the contact uuid, so rows for calls with the same contact report the same uuid.
     */
    @Ignore
    override val uuid = call.contactUuid
}
