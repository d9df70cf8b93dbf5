/*
 * Shows the fixed divider layout for each FeedItem.DividerItem in the feed: isForViewType claims
 * the row by type, and onBind passes the view to bindHeader, which sets nothing because the layout
 * has no data.
 */
package sylano.adapter

import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.call.R
import ai.sync.calls.calls.feed.item.feed.FeedItem
import android.view.View

class DividerDelegate : LambdaDelegateAdapter<FeedItem.DividerItem>() {
    override val layoutId: Int = R.layout.item_divider

    override fun onBind(position: Int, item: FeedItem.DividerItem, viewHolder: SimpleViewHolder) {
        viewHolder.applyBlock { bindHeader(this) }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is FeedItem.DividerItem

    fun bindHeader(header: View) {
        // Static layout, nothing to bind.
    }
}
