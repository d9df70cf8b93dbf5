/*
 * Room view over collab_tag_board_item rows. Each row embeds its item columns and loads the column
 * row whose uuid matches the item's column_uuid.
 */
package app.talvimex.views

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnLocalDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardItemLocalDTO
import androidx.room.DatabaseView
import androidx.room.Embedded
import androidx.room.Relation

@DatabaseView("SELECT * FROM collab_tag_board_item")
data class CollabTagLocalDTO(
    @Embedded
    val tagLink: CollabTagBoardItemLocalDTO,
    @Relation(
        parentColumn = "column_uuid",
        entityColumn = "uuid"
    )
    val tag: CollabTagBoardColumnLocalDTO,
)
