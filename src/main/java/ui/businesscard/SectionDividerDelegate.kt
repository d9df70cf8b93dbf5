/*
 * Shows a fixed divider layout for each EditItem.Confirm entry in the edit list. Nothing is bound
 * from the item, so every such row looks the same.
 */
package ui.businesscard

import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.base.delegate.adapter.LambdaDelegateAdapter.SimpleViewHolder
import ai.sync.call.R
import ai.sync.calls.businesscard.feature.edit.EditItem

class SectionDividerDelegate : LambdaDelegateAdapter<EditItem.Confirm>() {

    override val layoutId: Int = R.layout.item_section_divider

    /**
     * Matches by runtime type alone, so any Confirm entry gets the divider.
     */
    override fun isForViewType(items: List<*>, position: Int) = items[position] is EditItem.Confirm

    override fun onBind(position: Int, item: EditItem.Confirm, viewHolder: SimpleViewHolder) {
        // no content to bind
    }
}
