/*
 * Lets each supported board item type be copied with a new next link, which the linked-list
 * helpers in this package use to rewrite chains. A relink returns a new object made with copy()
 * and leaves the receiver as it was.
 */
package gardator

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnLocalDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardItemLocalDTO
import board.TagBoardHeader
import board.TagBoardItem
import board.TagBoardSection
import app.collab.talvimex.CollabTagBoardColumnInfo
import app.contacts2.CollabColumnInfo
import logging.log
import app.navigation.ScreenKey
import app.collab.talvimex2.CollabContactTagBoardItem
import app.collab.talvimex2.CollabContactTagBoardItemInfo
import app.collab.talvimex2.CollabTag
import app.collab.talvimex2.CollabTagBoardColumn
import app.collab.talvimex2.CollabTagBoardColumnInfoFull
import app.collab.talvimex2.CollabTagBoardColumnInfoShort
import app.collab.talvimex2.CollabTagColumnInfo
import app.talvimex.views.CollabTagBoardColumnDataDTO
import app.talvimex.views.CollabTagBoardColumnWithCountDTO
import contacts3.SelectedCollabTag

fun TagBoardItem.relinkItem(nextUuid: String?): TagBoardItem {
    // Branches are tried in order, so the first matching type decides the copy. The two view
    // wrappers keep the link inside columnInfo, so that nested object is copied instead.
    return when (this) {
        is CollabColumnInfo -> copy(nextUuid = nextUuid)
        is CollabTagBoardColumnDataDTO -> copy(columnInfo = columnInfo.copy(nextUuid = nextUuid))
        is CollabTagBoardColumn -> copy(nextUuid = nextUuid)
        is collab.CollabTagBoardColumn -> copy(nextUuid = nextUuid)
        is CollabTagColumnInfo -> copy(nextUuid = nextUuid)
        is CollabTagBoardColumnInfo -> copy(nextUuid = nextUuid)
        is CollabTagBoardColumnInfoShort -> copy(nextUuid = nextUuid)
        is CollabTagBoardColumnInfoFull -> copy(nextUuid = nextUuid)
        is CollabTagBoardColumnLocalDTO -> copy(nextUuid = nextUuid)
        is CollabContactTagBoardItem -> copy(nextUuid = nextUuid)
        is CollabContactTagBoardItemInfo -> copy(nextUuid = nextUuid)
        is CollabTagBoardItemLocalDTO -> copy(nextUuid = nextUuid)
        is collab.CollabTag -> copy(nextUuid = nextUuid)
        is CollabTag -> copy(nextUuid = nextUuid)
        is SelectedCollabTag -> copy(nextUuid = nextUuid)
        is TagBoardHeader -> copy(nextUuid = nextUuid)
        is TagBoardSection -> copy(nextUuid = nextUuid)
        is CollabTagBoardColumnWithCountDTO -> copy(columnInfo = columnInfo.copy(nextUuid = nextUuid))
        else -> {
            // An unsupported type is logged under the tag board screen key and then fails with
            // IllegalStateException from error(). A new TagBoardItem type therefore needs its own
            // branch here, or any relink of it throws.
            log(ScreenKey.TAG_BOARD) {
                "not supported type ${this::class.java.canonicalName}"
            }
            error("not supported type ${this::class.java}")
        }
    }
}
