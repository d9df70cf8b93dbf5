/*
 * Turns sync entities into ContactNote models. Entities that already are ContactNote are
 * preferred; otherwise legacy notes wrapped in StreamItemDC are converted through
 * ContactNoteMapper.
 */
package app.sync.storage

import app.notes.model.ContactNote
import app.sync.notes.ContactNoteMapper
import app.sync4.SyncEntity
import app.workspace.StreamItemDC

class NoteItemMapper {

    fun toStreamItems(entities: List<SyncEntity>): List<ContactNote> {
        val directNotes = entities.filterIsInstance<ContactNote>()
        // If any direct note exists, wrapped legacy items in the same list are ignored. So one
        // ContactNote plus two wrapped notes yields one note.
        if (directNotes.isNotEmpty()) {
            return directNotes
        }
        val legacyEntities: List<app.sync.notes.ContactNote> =
            entities.filterIsInstance<StreamItemDC>().mapNotNull {
                it.item as? app.sync.notes.ContactNote
            }
        val converted = legacyEntities.map {
            toStreamItem(it)
        }
        if (converted.isNotEmpty()) {
            return converted
        }
        return emptyList()
    }

    fun toStreamItem(note: app.sync.notes.ContactNote): ContactNote = ContactNoteMapper.toEntity(note)
}
