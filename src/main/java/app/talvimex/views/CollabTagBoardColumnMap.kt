/*
 * Turns a stored column into its sync form; the seven fields go positionally, in the constructor's
 * order.
 */
package app.talvimex.views

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnLocalDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnSyncDTO

fun CollabTagBoardColumnLocalDTO.toSyncDto() = CollabTagBoardColumnSyncDTO(
    uuid, nextUuid, title, color, sortType, isAutoSave, boardId
)
