/*
 * Renders divider rows in the contact list: it claims only Divider items and inflates the divider
 * layout, with no data to bind.
 */
package app.contacts7

import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.call.R

class DividerAdapter : LambdaDelegateAdapter<ContactListItem.Divider>() {
    // Dividers have no data to bind
    override fun onBind(position: Int, item: ContactListItem.Divider, viewHolder: SimpleViewHolder) {
    }

    override fun isForViewType(items: List<*>, position: Int) = items[position] is ContactListItem.Divider
    override val layoutId = R.layout.item_contact_list_divider
}
