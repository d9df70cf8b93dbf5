/*
 * Renders ListItem.BlankBottom entries with the layout for no contacts and no contacts permission.
 * The empty onBind leaves every view as inflated, and isForViewType matches on type alone.
 */
package contact.model

import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.call.R

class NoContactsPermissionAdapter : LambdaDelegateAdapter<ListItem.BlankBottom>() {

    override val layoutId = R.layout.item_contact_list_no_contacts_and_no_contacts_permission

    override fun onBind(
        position: Int,
        item: ListItem.BlankBottom,
        viewHolder: LambdaDelegateAdapter.SimpleViewHolder
    ) {
    }

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is ListItem.BlankBottom
}
