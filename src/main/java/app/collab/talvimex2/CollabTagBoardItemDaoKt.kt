package app.collab.talvimex2

/**
 * Removes the item with [uuid] from its column's linked list: the item whose nextUuid
 * pointed to the removed one takes over the removed item's nextUuid.
 */
fun CollabTagBoardItemDao.unlinkItem(uuid: String) {
    // Read the item before deleting it, because its nextUuid is needed to relink the list.
    val itemToUnlink = findByUuid(uuid) ?: return
    deleteByUuid(uuid)
    // A head item has no predecessor, so there is nothing to relink. For example, with A→B→C,
    // unlinking B leaves A→C.
    val nextItem = findByNextUuid(uuid) ?: return
    val updatedNextItem = nextItem.copy(nextUuid = itemToUnlink.nextUuid)
    insertItemAndGetId(updatedNextItem)
}
