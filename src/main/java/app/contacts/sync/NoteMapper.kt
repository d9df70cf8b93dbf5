/*
 * Converts contact notes between the domain ContactNote and the wire ContactNoteDC by delegating
 * each direction to ContactNoteMapper. toEntities maps a list one element at a time and keeps its
 * order.
 */
package app.contacts.sync

import app.notes.model.ContactNote
import app.sync.notes.ContactNoteDC
import app.sync.notes.ContactNoteMapper

class NoteMapper {

    fun toEntity(note: ContactNote): ContactNoteDC {
        return ContactNoteMapper.toNote(note)
    }

    fun toEntities(items: List<ContactNote>): List<ContactNoteDC> {
        return items.map { toEntity(it) }
    }

    fun toDomain(note: ContactNoteDC): ContactNote {
        return ContactNoteMapper.toEntity(note)
    }


}
