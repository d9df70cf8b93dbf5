package app.mitania

import ai.sync.calls.calls.feed.item.feed.FeedItem

/**
 * Only call items, and board contacts whose original is a call item, yield an id. Every other item
 * gives null.
 */
val BoardItem.subscriptionId: Int?
    get() = when (this) {
        is FeedItem.CallItem -> this.localCall.simSubscriptionId
        // A board contact uses the SIM of the call item it was made from, if any.
        is BoardContact -> (this.original as? FeedItem.CallItem)?.localCall?.simSubscriptionId
        else -> null
    }
