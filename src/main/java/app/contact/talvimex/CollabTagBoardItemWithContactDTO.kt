package app.contact.talvimex

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardItemLocalDTO
import androidx.room.DatabaseView
import androidx.room.Embedded
import androidx.room.Relation
import app.contacts.dao.ExtendedContact

/**
 * contacts holds every ExtendedContact whose uuid equals this item's contact_uuid; it is empty
 * when none match.
 */
/** The name that the column views give a board item with its contact. */
typealias CollabTagBoardItemWithContact = CollabTagBoardItemWithContactDTO

@DatabaseView("SELECT * FROM collab_tag_board_item")
data class CollabTagBoardItemWithContactDTO(
    @Embedded val boardItem: CollabTagBoardItemLocalDTO,

    @Relation(
        entityColumn = "uuid",
        parentColumn = "contact_uuid",
    )
    val contacts: List<ExtendedContact>
)
