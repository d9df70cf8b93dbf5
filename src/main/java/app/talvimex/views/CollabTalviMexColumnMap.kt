package app.talvimex.views

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTalviMexColumnLocalDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTalviMexColumnSyncDTO

/**
 * The arguments are positional, so their order must match the CollabTalviMexColumnSyncDTO
 * constructor.
 */
fun CollabTalviMexColumnLocalDTO.toSyncDto() = CollabTalviMexColumnSyncDTO(
    uuid, nextUuid, title, color, sortType, isAutoSave, boardId
)
