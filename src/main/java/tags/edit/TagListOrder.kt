package tags.edit

import app.tags.ui.TagListItem

// Keeps the state's order when the incoming items hold exactly the same tags.
internal fun EditTagListState.applyTagOrder(items: List<TagListItem>): List<TagListItem> = synchronized(this) {
  val existing = getItems()
  if (existing.size != items.size) return items
  if (items.map { it.tag.uuid }.toHashSet() != existing.map { it.tag.uuid }.toHashSet()) return items
  // For example, state [A,B] with items [B,A] yields [A,B], built from the items' own objects.
  existing.mapNotNull { stateTag -> items.find { it.tag.uuid == stateTag.tag.uuid } }
}
