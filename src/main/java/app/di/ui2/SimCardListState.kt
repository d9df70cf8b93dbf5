/*
 * Holds the picker's list items plus the indices of the selected SIM card rows, which by default
 * are derived from the items.
 */
package app.di.ui2

import simcard.picker.SimCardListItem

data class SimCardListState(
    val items: List<SimCardListItem>,
    val selectedItems: List<Int> = getSelectedIndices(items),
) {
    companion object {
        /**
         * Only SimCardItem entries count, so the list [selected card, divider, unselected card]
         * gives [0].
         */
        fun getSelectedIndices(items: List<SimCardListItem>): List<Int> {
            return items
                .mapIndexed { index, item -> (index to ((item as? SimCardListItem.SimCardItem)?.isSelected ?: false)) }
                .filter { it.second }
                .map { it.first }
        }
    }
}
