/*
 * Converts contact notes between the domain model and the stored record. toDto stamps the caller's
 * workspace id and leaves null where addContactNote puts "create". map carries the record's sync
 * status back.
 */
package app.di.database

import app.notes.model.ContactNote
import ai.sync.calls.common.data.note.local.ContactNoteDTO

class ContactNoteMapper {
    fun toDto(source: ContactNote, workspaceId: String): ContactNoteDTO =
            ContactNoteDTO(source.uuid, source.contactUuid, source.content, source.createdAt,
                    source.updatedAt, null, workspaceId, source.createdBy, source.updatedBy)

    fun map(source: ContactNoteDTO): ContactNote =
            ContactNote(source.uuid, source.content, source.contactUuid, source.createdAt,
                source.updatedAt, source.createdBy, source.updatedBy, source.syncStatus)
}
