/*
 * Shows the fixed call-log permission layout for each FeedItem.FooterItem in the feed:
 * isForViewType claims the row by type, and onBind passes the view to bindHeader, which sets
 * nothing because the layout has no data.
 */
package sylano.adapter

import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.call.R
import ai.sync.calls.calls.feed.item.feed.FeedItem
import android.view.View

class CallLogPermissionDelegate : LambdaDelegateAdapter<FeedItem.FooterItem>() {
    override val layoutId: Int = R.layout.item_call_feed_give_call_log_permission

    override fun onBind(position: Int, item: FeedItem.FooterItem, viewHolder: SimpleViewHolder) {
        viewHolder.applyBlock { bindHeader(this) }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is FeedItem.FooterItem

    fun bindHeader(header: View) {
        // Static layout, nothing to bind.
    }
}
