/*
 * Shows each SearchResultItem.EmptyItem as a fixed divider row from item_call_log_divider, with
 * nothing bound per item.
 */
package search2

import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.base.delegate.adapter.LambdaDelegateAdapter.SimpleViewHolder
import ai.sync.call.R
import app.search.SearchResultItem

class CallLogDividerAdapter :
    LambdaDelegateAdapter<SearchResultItem.EmptyItem>() {

    /**
     * Claims only positions holding an EmptyItem, so these rows go to this adapter.
     */
    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is SearchResultItem.EmptyItem

    override fun onBind(
        position: Int,
        item: SearchResultItem.EmptyItem,
        viewHolder: SimpleViewHolder,
    ) {
        // The divider has no data to bind
    }

    override val layoutId = R.layout.item_call_log_divider
}
