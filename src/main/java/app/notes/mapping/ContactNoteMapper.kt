/*
 * Copies a local ContactNoteDTO into a ContactNote one field to one field, sync status included,
 * with no defaults or conversions; the object keeps no state between calls.
 */
package app.notes.mapping

import ai.sync.calls.common.data.note.local.ContactNoteDTO
import app.notes.model.ContactNote

internal object ContactNoteMapper {
    fun toNote(noteDTO: ContactNoteDTO): ContactNote {
        return with(noteDTO) {
            ContactNote(
                uuid = uuid,
                content = content,
                createdAt = createdAt,
                updatedAt = updatedAt,
                createdBy = createdBy,
                updatedBy = updatedBy,
                contactUuid = contactUuid,
                syncStatus = syncStatus
            )
        }
    }
}
