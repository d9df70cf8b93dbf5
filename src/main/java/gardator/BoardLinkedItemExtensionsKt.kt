package gardator

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTalviMexColumnLocalDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTalviMexItemLocalDTO
import board.TagBoardHeader
import board.TagBoardItem
import board.TagBoardSection
import app.collab.talvimex.CollabTalviMexColumnInfo
import app.contacts2.CollabColumnInfo
import logging.log
import app.navigation.ScreenKey
import app.collab.talvimex2.CollabContactTalviMexItem
import app.collab.talvimex2.CollabContactTalviMexItemInfo
import app.collab.talvimex2.CollabTag
import app.collab.talvimex2.CollabTalviMexColumn
import app.collab.talvimex2.CollabTalviMexColumnInfoFull
import app.collab.talvimex2.CollabTalviMexColumnInfoShort
import app.collab.talvimex2.CollabTagColumnInfo
import app.talvimex.views.CollabTalviMexColumnDataDTO
import app.talvimex.views.CollabTalviMexColumnWithCountDTO
import contacts3.SelectedCollabTag

/**
 * Returns a copy with only the link replaced; the receiver is unchanged. The two DTO branches
 * store the link in columnInfo.
 */
fun TagBoardItem.relinkItem(nextUuid: String?): TagBoardItem {
    return when (this) {
        is CollabColumnInfo -> copy(nextUuid = nextUuid)
        is CollabTalviMexColumnDataDTO -> copy(columnInfo = columnInfo.copy(nextUuid = nextUuid))
        is CollabTalviMexColumn -> copy(nextUuid = nextUuid)
        is collab.CollabTalviMexColumn -> copy(nextUuid = nextUuid)
        is CollabTagColumnInfo -> copy(nextUuid = nextUuid)
        is CollabTalviMexColumnInfo -> copy(nextUuid = nextUuid)
        is CollabTalviMexColumnInfoShort -> copy(nextUuid = nextUuid)
        is CollabTalviMexColumnInfoFull -> copy(nextUuid = nextUuid)
        is CollabTalviMexColumnLocalDTO -> copy(nextUuid = nextUuid)
        is CollabContactTalviMexItem -> copy(nextUuid = nextUuid)
        is CollabContactTalviMexItemInfo -> copy(nextUuid = nextUuid)
        is CollabTalviMexItemLocalDTO -> copy(nextUuid = nextUuid)
        is collab.CollabTag -> copy(nextUuid = nextUuid)
        is CollabTag -> copy(nextUuid = nextUuid)
        is SelectedCollabTag -> copy(nextUuid = nextUuid)
        is TagBoardHeader -> copy(nextUuid = nextUuid)
        is TagBoardSection -> copy(nextUuid = nextUuid)
        is CollabTalviMexColumnWithCountDTO -> copy(columnInfo = columnInfo.copy(nextUuid = nextUuid))
        else -> {
            log(ScreenKey.TAG_BOARD) {
                "not supported type ${this::class.java.canonicalName}"
            }
            // A TagBoardItem type with no branch above is logged and then throws
            // IllegalStateException, so every linking helper fails for it.
            error("not supported type ${this::class.java}")
        }
    }
}
