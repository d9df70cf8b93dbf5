/*
 * Converts personal notes between the storage DTO and the app model, mapping the DTO's text to
 * content.
 */
package app.note.mapper

import ai.sync.calls.common.data.note.local.PersonalNoteDTO
import app.notes.model.PersonalNote

object PersonalNoteMapper {

    fun fromDTO(source: PersonalNoteDTO): PersonalNote {
        return PersonalNote(
            uuid = source.uuid,
            content = source.text,
            createdAt = source.createdAt,
            updatedAt = source.updatedAt,
            pendingAction = source.pendingAction
        )
    }

    /**
     * A null content is stored as an empty string, and pendingAction is always set to null rather
     * than copied.
     */
    fun toPersonalNoteDTO(source: PersonalNote): PersonalNoteDTO {
        return PersonalNoteDTO(
            uuid = source.uuid,
            text = source.content ?: "",
            createdAt = source.createdAt,
            updatedAt = source.updatedAt,
            pendingAction = null,
        )
    }

}
