/*
 * Renders the placeholder entries of the SIM card list with a fixed divider layout. It claims
 * exactly the positions that hold SimCardPlaceholderItem and binds nothing to them, since that
 * object carries no data.
 */
package simcard.picker

import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.call.R

class SimCardDividerDelegate : LambdaDelegateAdapter<SimCardListItem.SimCardPlaceholderItem>() {
    override val layoutId = R.layout.item_sim_card_picker_divider

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is SimCardListItem.SimCardPlaceholderItem
    }

    override fun onBind(
        position: Int,
        item: SimCardListItem.SimCardPlaceholderItem,
        viewHolder: LambdaDelegateAdapter.SimpleViewHolder
    ) {
        // The divider has no data to bind
    }
}
