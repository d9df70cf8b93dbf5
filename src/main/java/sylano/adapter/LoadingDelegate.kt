/*
 * Shows the fixed loading layout for each FeedItem.SpacerItem in the feed: isForViewType claims
 * the row by type, and onBind passes the view to bindHeader, which sets nothing because the layout
 * has no data.
 */
package sylano.adapter

import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.call.R
import ai.sync.calls.calls.feed.item.feed.FeedItem
import android.view.View

class LoadingDelegate : LambdaDelegateAdapter<FeedItem.SpacerItem>() {
    override val layoutId: Int = R.layout.item_call_feed_loading

    override fun onBind(position: Int, item: FeedItem.SpacerItem, viewHolder: SimpleViewHolder) {
        viewHolder.applyBlock { bindHeader(this) }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is FeedItem.SpacerItem

    fun bindHeader(header: View) {
        // Static layout, nothing to bind.
    }
}
