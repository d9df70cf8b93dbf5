/*
 * Immutable snapshot of the picker list: the items, whether it is the full list or results for a
 * query, and the positions of selected contacts; data-class equality lets unchanged snapshots be
 * skipped.
 */
package app.inject.data

import app.contacts7.ContactListItem

data class ListState(
    val items: List<ContactListItem>,
    val isAll: Boolean = true,
    val query: String? = null,
    val selectedItems: List<Int> = calculateSelectedIndices(items),
) {
    companion object {
        // Positions of the items that are contacts marked as selected
        fun calculateSelectedIndices(items: List<ContactListItem>): List<Int> {
            // For [non-contact item, selected contact, unselected contact, selected contact] this
            // yields [1, 3]; items that are not contacts never count.
            return items.mapIndexed { index, item -> index to (item is ContactListItem.BaseContact && item.isSelected) }
                .filter { it.second }
                .map { it.first }
        }
    }
}
