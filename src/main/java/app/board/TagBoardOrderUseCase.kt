/*
 * Plugs the collab tag board into the generic BoardOrderChecker. It fixes the checker's seven type
 * parameters to the collab tag types. It also supplies the checker's log tag and the two mappers
 * it uses: one from a Contact to a board item and one from a Tag to column info.
 */
package app.board

import app.collab.talvimex2.CollabTagBoardColumn
import app.collab.talvimex2.CollabTagBoardColumnInfoFull
import app.collab.talvimex2.CollabTagBoardFullInfo
import app.collab.talvimex2.CollabTagBoardInfo
import app.collab.talvimex2.CollabTagBoardItem
import app.collab.talvimex2.CollabTagColumnInfo
import app.collab.talvimex2.CollabTagRepository
import app.talvimex.views.ContactDatabaseView
import app.tags.sortOrderFromName
import contacts.tags.Contact
import contacts.tags.Tag

class TagBoardOrderUseCase(
    boardRepository: CollabTagRepository,
    boardListener: BoardDraggingState,
) : BoardOrderChecker<
    CollabTagBoardInfo,
    CollabTagBoardFullInfo,
    CollabTagBoardColumn,
    CollabTagColumnInfo,
    CollabTagBoardColumnInfoFull,
    CollabTagBoardItem,
    ContactDatabaseView>(boardRepository, boardListener) {

    override val logTag = "CheckTagBoardOrderUseCase"

    /**
     * Copies the contact's place on the board; the item's contactUuid comes from getUuid2(), not
     * from uuid.
     */
    override fun Contact.mapItem() = CollabTagBoardItem(
        uuid = uuid,
        nextUuid = nextUuid,
        columnUuid = columnUuid,
        contactUuid = getUuid2(),
        createdAt = createdAt,
        updatedAt = updatedAt,
        syncStatus = syncStatus,
    )

    /**
     * sortType is parsed from the tag's subtitle by sortOrderFromName, autoSave is always false,
     * and orderSyncStatus is taken from details.
     */
    override fun Tag.mapColumnInfo() = CollabTagColumnInfo(
        uuid = uuid,
        nextUuid = nextUuid,
        title = title,
        color = color,
        boardId = boardId,
        sortType = sortOrderFromName(subtitle),
        autoSave = false,
        createdAt = createdAt,
        updatedAt = updatedAt,
        syncStatus = syncStatus,
        orderSyncStatus = details,
    )
}
