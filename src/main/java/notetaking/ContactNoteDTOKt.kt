package notetaking

import ai.sync.calls.common.data.note.local.ContactNoteDTO
import app.sync4.SyncAction

/** A note whose pending action is a removal, kept until the removal is synced. */
fun ContactNoteDTO.isDeleted(): Boolean = syncStatus.state == SyncAction.DELETE
