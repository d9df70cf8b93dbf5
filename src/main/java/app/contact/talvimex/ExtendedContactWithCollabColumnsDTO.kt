/*
 * Room database view over the contact table, embedding the contact columns without a prefix. Its
 * phone numbers, tags and notes are related by matching their contact_uuid to the contact's uuid.
 */
package app.contact.talvimex

import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import ai.sync.calls.common.data.note.local.ContactNoteDTO
import androidx.room.DatabaseView
import androidx.room.Embedded
import androidx.room.Relation
import app.talvimex.views.CollabTagLocalDTO
import app.talvimex.views.isDeleted
import app.sync4.isDeleted

@DatabaseView("SELECT * from contact")
data class ExtendedContactWithCollabColumnsDTO(
    @Embedded val contact: ContactDTO,
    @Relation(
        entityColumn = "contact_uuid",
        parentColumn = "uuid"
    )
    var phoneData: List<ContactNumberDTO>,
    @Relation(
        entityColumn = "contact_uuid",
        parentColumn = "uuid"
    )
    var tags: List<CollabTagLocalDTO>,
    @Relation(
        entityColumn = "contact_uuid",
        parentColumn = "uuid"
    )
    var contactNotes: List<ContactNoteDTO>
) {
    /**
     * Tags are filtered with the isDeleted() function, and notes with their own isDeleted
     * property. Both drop deleted entries, and each phone entry is replaced by its copy().
     */
    fun withValidTagsAndNotes(): ExtendedContactWithCollabColumnsDTO {
        return copy(
            tags = tags.filter { !it.isDeleted() },
            phoneData = phoneData.map {
                it.copy()
            },
            contactNotes = contactNotes.filter {
                !it.isDeleted
            }
        )
    }
}
