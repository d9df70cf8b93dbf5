/*
 * Shows each EditItem.Skip entry as a divider row from a fixed layout, and binding sets nothing
 * because the row carries no data.
 */
package ui.businesscard

import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.calls.businesscard.feature.edit.EditItem
import ai.sync.call.R

class DividerAdapter : LambdaDelegateAdapter<EditItem.Skip>() {
    override val layoutId: Int = R.layout.item_divider

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is EditItem.Skip
    }

    override fun onBind(position: Int, item: EditItem.Skip, viewHolder: SimpleViewHolder) {

    }
}
