/*
 * Wraps one note that has been joined with its contact into an otherwise empty Contact tagged with
 * the given workspace id. The contact's name, suggested name and thumbnail default to empty
 * strings. The note's sync status is derived by SyncStatus.createFromAction from the note's
 * timestamps and pending action rather than copied.
 */
package app.notes.mapping

import app.note.mapper.NoteWithContactDTO
import app.notes.model.ContactNote
import app.sync4.SyncStatus
import contact2.Contact

/**
 * Мапер заметки [NoteWithContactDTO] в минимальный [Contact] с одной этой заметкой.
 */
object WorkspaceNoteMapper {
    /**
     * The phones and emails lists always hold exactly one entry: the contact's value when present,
     * otherwise an empty string. For example, a null contactPhone gives listOfNotNull(null) = [],
     * then ifEmpty gives [""]. Code that reads these lists should treat "" as no phone or email.
     */
    fun toWorkspaceNote(
        dto: NoteWithContactDTO,
        workspaceId: String,
    ): Contact =
        Contact.createEmpty().copy(
            uuid = dto.contactUuid,
            name = dto.name.orEmpty(),
            suggestName = dto.suggestName.orEmpty(),
            thumbnailUrl = dto.thumbnail.orEmpty(),
            phones = listOfNotNull(dto.contactPhone).ifEmpty { listOf(dto.contactPhone.orEmpty()) },
            emails = listOfNotNull(dto.contactEmail).ifEmpty { listOf(dto.contactEmail.orEmpty()) },
            notes =
                listOf(
                    ContactNote(
                        uuid = dto.uuid,
                        content = dto.content.orEmpty(),
                        contactUuid = dto.contactUuid,
                        createdAt = dto.createdAt,
                        updatedAt = dto.updatedAt,
                        createdBy = dto.createdBy,
                        updatedBy = dto.updatedBy,
                        syncStatus =
                            SyncStatus.createFromAction(
                                createdAt = dto.createdAt,
                                updatedAt = dto.updatedAt,
                                pendingAction = dto.pendingAction,
                            ),
                    ),
                ),
            workspaceId = workspaceId,
        )
}
