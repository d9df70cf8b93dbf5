package app.inject.data

import contacts.ContactPickerListItem

/**
 * selectedItems is computed only at construction. copy(items = ...) keeps the old indices unless
 * they are passed too.
 */
data class ListState(
    val items: List<ContactPickerListItem>,
    val isAll: Boolean = true,
    val query: String? = null,
    val selectedItems: List<Int> = calculateSelectedIndices(items),
) {
    companion object {
        // Positions of the items that are contacts marked as selected
        fun calculateSelectedIndices(items: List<ContactPickerListItem>): List<Int> {
            // For example, three items where only the first and third are selected contacts give
            // [0, 2]. Non-contact items never count.
            return items.mapIndexed { index, item -> index to (item is ContactPickerListItem.BaseContact && item.isSelected) }
                .filter { it.second }
                .map { it.first }
        }
    }
}
