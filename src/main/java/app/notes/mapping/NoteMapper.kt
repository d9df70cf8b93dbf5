/*
 * Turns stored notes into NoteDetails for display. Personal notes get empty contact fields and the
 * PERSONAL type. Notes joined with contact data carry that contact's name, phone, email and
 * thumbnail and the CONTACT type, and each of these conversions is logged under the contacts
 * screen key.
 */
package app.notes.mapping

import ai.sync.calls.common.data.note.local.PersonalNoteDTO
import app.lanvorix.NoteDetails
import app.log.DebugLog
import app.navigation.ScreenKey
import app.note.NoteType
import app.note.mapper.NoteWithContactDTO

internal class NoteMapper {
    /**
     * The personal note's text becomes content, and contactUuid stays null, so no contact or
     * relation is linked.
     */
    fun fromPersonal(source: PersonalNoteDTO): NoteDetails =
        NoteDetails(
            uuid = source.uuid,
            contactName = "",
            contactUuid = null,
            suggestName = "",
            content = source.text,
            updatedAt = source.updatedAt,
            createdAt = source.createdAt,
            noteType = NoteType.PERSONAL,
        )

    /**
     * Null name, suggestName, thumbnail and content become empty strings, and contactUuid fills
     * both contactUuid and relationUuid.
     */
    fun fromContact(source: NoteWithContactDTO): NoteDetails =
        NoteDetails(
            uuid = source.uuid,
            contactName = source.name.orEmpty(),
            contactUuid = source.contactUuid,
            phone = source.contactPhone,
            email = source.contactEmail,
            relationUuid = source.contactUuid,
            suggestName = source.suggestName.orEmpty(),
            contactThumbnail = source.thumbnail.orEmpty(),
            content = source.content.orEmpty(),
            updatedAt = source.updatedAt,
            createdAt = source.createdAt,
            noteType = NoteType.CONTACT,
        ).also {
            // The message is passed as a lambda, so the DTO's string form is built only if the
            // logger invokes it.
            DebugLog.log(ScreenKey.CONTACTS, {
                "convert :: $source"
            })
        }
}
