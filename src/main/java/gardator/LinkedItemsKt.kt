/*
 * Keeps lists of board items in a singly linked chain, where each item names the uuid of the item
 * after it and the last item has a null nextUuid. buildChain puts an unordered list into chain
 * order, and hasOrphanItems reports items that the chain cannot reach. insertLinkedItems places
 * one item by its link, and linkLinkedItems rewrites every link from list position.
 * restoreOrphanedItems combines them: it orders what it can, reinserts what was left out, and
 * relinks the result.
 */
package gardator

import board.TagBoardItem
import app.di4.DebugLogger as Logger
import app.account2.abbreviate
import java.util.LinkedList
import app.collab.talvimex2.uuidOf

fun <T : TagBoardItem> countHeadItems(items: List<T>): Int {
    return items.count { it.nextUuid == null }
}

fun <T : TagBoardItem> List<T>.containsOrphans(): Boolean {
    return hasOrphanItems(this)
}

fun TagBoardItem.log(): String {
    return "(${uuid.uuidOf().abbreviate()}, ${nextUuid?.uuidOf()?.abbreviate()})"
}

fun <T : TagBoardItem> List<T>.hasHead(): Boolean {
    return containsHead(this)
}

fun <T : TagBoardItem> containsHead(items: List<T>): Boolean {
    return items.any { it.nextUuid == null }
}

fun <T : TagBoardItem> List<T>.insertLinkedItem(item: T, sorted: Boolean = true): List<T> {
    return insertLinkedItems(this, item, sorted)
}

fun <T : TagBoardItem> insertLinkedItems(items: List<T>, item: T, sorted: Boolean): List<T> {
    if (items.isEmpty()) {
        //One item new set
        return listOf(item)
    }

    // With sorted true the list is taken to be in chain order already. Otherwise it is reordered
    // first, and that step drops any item the chain cannot reach.
    val chain = if (sorted) items else items.toChainOrder()

    val list = LinkedList(chain)
    if (list.isEmpty()) {
        // Some corner case
        return listOf(item)
    }

    // Appending points the old last item at the new one, so A→B, B→null plus a new C gives A→B,
    // B→C, C→null.
    if (item.nextUuid == null) {
        // Add to the end
        list.removeLast()
            .relinkItem(item.uuid)
            .let { list.add(it as T) }

        list.add(item)
    } else {
        // Inserted directly before the target, with no links rewritten, e.g. target at 3 puts
        // item at 3; an absent target falls back to appending.
        val index = list.indexOfFirst { it.uuid == item.nextUuid }
        if (index >= 0) {
            list.add(index, item)
        } else {
            // Add to the end
            list.removeLast()
                .relinkItem(item.uuid)
                .let { list.add(it as T) }

            list.add(item)
        }
    }
    return list.toList()
}

fun <T : TagBoardItem> hasOrphanItems(items: List<T>): Boolean {
    if (items.isEmpty())
        return false

    // Each item the chain cannot reach makes the chain shorter than the input, so any difference
    // in count means orphans.
    val result = items.toChainOrder()

    return items.count() != result.count()
}

/**
 * Threshold example: 600 missing items with 150 null-next items qualify, since 150 ≥ 600/4; with
 * 149 they do not.
 */
private fun <T : TagBoardItem> isLargeOrphanSet(missingContacts: List<T>): Boolean {
    return missingContacts.count() >= 500 &&
            missingContacts.countHeads() >= missingContacts.count() / 4
}

fun <T : TagBoardItem> List<T>.countHeads(): Int {
    return countHeadItems(this)
}

fun <T : TagBoardItem> List<T>.linkItems(): List<T> {
    return linkLinkedItems(this)
}

/**
 * Links follow list position only, so [A, B, C] becomes A→B, B→C, C→null whatever links the items
 * had before.
 */
fun <T : TagBoardItem> linkLinkedItems(items: List<T>): List<T> {
    if (items.isEmpty()) return items

    val list = ArrayList<T>(items.size)

    if (items.size == 1) {
        list.add(items[0].let { it.relinkItem(null) } as T)
        return list
    }

    items.windowed(2).forEach { pair ->
        if (pair.count() == 2) {
            val item = pair[0]
            list.add(item.relinkItem(pair[1].uuid) as T)
        }
    }

    //Add last element link
    items.lastOrNull()?.let {
        list.add(it.relinkItem(null) as T)
    }
    return list
}

fun <T : TagBoardItem> List<T>.restoreLinkedItems(): List<T> {
    return restoreOrphanedItems(this)
}

fun <T : TagBoardItem> restoreOrphanedItems(items: List<T>): List<T> {
    if (items.isEmpty())
        return items


    var changedItems = items.toChainOrder()

    // When every item is reachable, the chain-ordered list is returned as it is, without
    // relinking.
    if (items.count() == changedItems.count()) {
        return changedItems
    }

    val oldUuids = items.map { it.uuid }.distinct()
    val newUuids = changedItems.map { it.uuid }.distinct()
    val missingUuids = oldUuids - newUuids.toSet()

    var missingContacts = items.filter { missingUuids.contains(it.uuid) }
    val hasHead = missingContacts.hasHead()

    // The recursive call orders the missing items among themselves only when some of them end a
    // chain. Each such call gets a smaller list, because its chain holds at least that item. Sets
    // judged large skip the call and are only logged.
    if (hasHead) {
        if (isLargeOrphanSet(missingContacts)) {
            Logger.Default.debug(
                "ORDER",
                "restoreLinkedItems: lastItemsCount:  ${missingContacts.countHeads()} "
            )
        } else {
            missingContacts = restoreOrphanedItems(missingContacts)
        }
    }

    // Each missing item is inserted by its own link. Example: A→B, B→null, C→D, D→null chains to
    // [A, B]. C and D are then appended, and linkItems yields A→B→C→D.
    missingContacts.forEach { contactId ->
        changedItems = changedItems.insertLinkedItem(contactId)
    }

    return changedItems.linkItems().toList()
}

fun <T : TagBoardItem> List<T>.toChainOrder(): List<T> {
    return buildChain(this)
}

fun <T : TagBoardItem> buildChain(items: List<T>): List<T> {
    val result = ArrayList<T>()
    // Walk back from the tail (the item without a next link) through its predecessors
    var current = items.firstOrNull { it.nextUuid == null }
    while (current != null) {
        result.add(current)
        val uuid = current.uuid

        // The first item that points at the current one is taken as its predecessor, and items
        // that no such walk reaches are left out.
        current = items.firstOrNull { uuid == it.nextUuid }
    }

    return result.toList().reversed()
}

/** An item and the one after it, as the order checks log them: "(uuid, nextUuid)". */
fun formatLinkedItem(item: TagBoardItem): String = item.log()
