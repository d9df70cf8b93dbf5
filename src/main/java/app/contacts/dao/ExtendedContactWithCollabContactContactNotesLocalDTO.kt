/*
 * A second Room view over contact rows that carries phone rows, notes and collab tags in mutable
 * list fields.
 */
package app.contacts.dao

import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import ai.sync.calls.common.data.note.local.ContactNoteDTO
import androidx.room.DatabaseView
import androidx.room.Embedded
import androidx.room.Relation
import app.talvimex.views.CollabTagLocalDTO
import app.talvimex.views.isDeleted

@DatabaseView("SELECT * from contact")
data class ExtendedContactWithCollabContactContactNotesLocalDTO(
    @Embedded val contact: ContactDTO,
    @Relation(parentColumn = "uuid", entityColumn = "contact_uuid")
    var phoneData: List<ContactNumberDTO>,
    @Relation(parentColumn = "uuid", entityColumn = "contact_uuid")
    var contactNotes: List<ContactNoteDTO>,
    @Relation(parentColumn = "uuid", entityColumn = "contact_uuid")
    var tags: List<CollabTagLocalDTO>
) {

    /**
     * Returns a copy: tags whose isDeleted() is true are removed and phone rows are
     * shallow-copied, so the result holds its own phone objects. Notes pass through unfiltered,
     * unlike in withoutRemovedItems.
     */
    fun filterActiveTags(): ExtendedContactWithCollabContactContactNotesLocalDTO {
        return copy(
            // drop tags whose tag or link has status 2
            tags = tags.filter { collab -> !collab.isDeleted() },
            phoneData = phoneData.map { it.copy() }
        )
    }

}
