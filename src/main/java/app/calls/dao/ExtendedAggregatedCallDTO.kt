/*
 * Room result row that embeds one call, the optional board column fields, the query's call_count
 * and max_call_date columns, and four lists that Room loads separately by matching contact_uuid
 * against the call's column. It serves the call as a SyncWorkspace by forwarding to the embedded
 * call.
 */
package app.calls.dao

import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import ai.sync.calls.common.data.contacts.local.email.ContactEmailDTO
import ai.sync.calls.common.data.note.local.ContactNoteDTO
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import app.sync3.SyncWorkspace
import app.talvimex.views.CollabTagLocalDTO

data class ExtendedAggregatedCall(
    @Embedded
    val call: LocalCallDto,
    @Embedded
    val boardColumn: BoardColumnInfo?,
    @ColumnInfo(name = "call_count")
    val count: Int,
    @ColumnInfo(name = "max_call_date")
    val lastCallDate: Int,
    @Relation(parentColumn = "contact_uuid", entityColumn = "contact_uuid")
    val tags: List<CollabTagLocalDTO>,
    @Relation(parentColumn = "contact_uuid", entityColumn = "contact_uuid")
    val notes: List<ContactNoteDTO>,
    @Relation(parentColumn = "contact_uuid", entityColumn = "contact_uuid")
    val phones: List<ContactNumberDTO>,
    @Relation(parentColumn = "contact_uuid", entityColumn = "contact_uuid")
    val emails: List<ContactEmailDTO>
) : SyncWorkspace {

    @Ignore
    override val workspaceId = call.workspaceId
    override val name get() = call.name
    override val title get() = call.title

    /**
     * Taken from the call's own uuid, unlike ExtendedCall, which uses the contact uuid.
     */
    @Ignore
    override val uuid = call.uuid
}
