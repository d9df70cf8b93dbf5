/*
 * Converts between tag types: toSyncedCollab drops isSelected and attaches the given sync status
 * to build a CollabTag, while toSelectedCollab copies any TagEntity's fields and adds a selection
 * flag.
 */
package contacts3

import app.collab.talvimex2.CollabTag
import app.tags.TagEntity
import app.sync4.SyncStatus

fun SelectedCollabTag.toSyncedCollab(syncStatus: SyncStatus): CollabTag {
  val selectedTag = this
  // The arguments are positional, so their order must follow CollabTag's constructor parameters.
  return CollabTag(
    selectedTag.uuid,
    selectedTag.nextUuid,
    selectedTag.title,
    selectedTag.color,
    selectedTag.autoSave,
    selectedTag.createdAt,
    selectedTag.updatedAt,
    selectedTag.sortType,
    syncStatus,
  )
}

fun TagEntity.toSelectedCollab(isSelected: Boolean): SelectedCollabTag {
  return SelectedCollabTag(
    uuid = this.uuid,
    title = this.title,
    color = this.color,
    autoSave = this.autoSave,
    sortType = this.sortType,
    nextUuid = this.nextUuid,
    createdAt = this.createdAt,
    updatedAt = this.updatedAt,
    isSelected = isSelected,
  )
}
