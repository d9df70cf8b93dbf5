/*
 * Shows the item_no_contacts layout for a ListItem.BlankTop entry. Nothing is bound, so the
 * inflated layout alone carries the content.
 */
package contact.model

import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.call.R

class NoContactsAdapter : LambdaDelegateAdapter<ListItem.BlankTop>() {

    override val layoutId = R.layout.item_no_contacts

    override fun onBind(
        position: Int,
        item: ListItem.BlankTop,
        viewHolder: LambdaDelegateAdapter.SimpleViewHolder
    ) {
    }

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is ListItem.BlankTop
}
