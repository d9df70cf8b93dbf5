/*
 * Room result row that embeds a contact with its columns prefixed contact_. It attaches the
 * contact's phone numbers, tags and notes, each joined through contact_uuid on both sides.
 */
package app.contact.talvimex

import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import ai.sync.calls.common.data.note.local.ContactNoteDTO
import androidx.room.Embedded
import androidx.room.Relation
import app.talvimex.views.CollabTagLocalDTO
import app.talvimex.views.isDeleted

data class ExtContactWithCollabColumnsDTO(
    @Embedded(prefix = "contact_")
    val contact: ContactDTO,
    @Relation(
        entityColumn = "contact_uuid",
        parentColumn = "contact_uuid"
    )
    var phoneData: List<ContactNumberDTO>,
    @Relation(
        entityColumn = "contact_uuid",
        parentColumn = "contact_uuid"
    )
    var tags: List<CollabTagLocalDTO>,
    @Relation(
        entityColumn = "contact_uuid",
        parentColumn = "contact_uuid"
    )
    var contactNotes: List<ContactNoteDTO>
) {
    /**
     * Returns a new row without tags for which isDeleted() holds. Each phone entry is replaced by
     * the result of its copy(), while contactNotes are carried over unfiltered.
     */
    fun withValidTags(): ExtContactWithCollabColumnsDTO {
        return copy(
            tags = tags.filter { !it.isDeleted() },
            phoneData = phoneData.map {
                it.copy()
            })
    }
}
