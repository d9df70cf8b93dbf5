/*
 * Supplies the divider row. It claims positions that hold a ListItem.Divider and inflates the
 * divider layout, and onBind is empty because the row has no per-item data.
 */
package contact.model

import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.call.R

class DividerAdapter : LambdaDelegateAdapter<ListItem.Divider>() {

    override val layoutId = R.layout.item_contact_list_divider

    override fun onBind(
        position: Int,
        item: ListItem.Divider,
        viewHolder: LambdaDelegateAdapter.SimpleViewHolder
    ) {
    }

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is ListItem.Divider
}
