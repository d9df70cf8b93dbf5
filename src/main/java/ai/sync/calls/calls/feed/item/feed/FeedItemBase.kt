/*
 * Abstract base that adds Parcelable to FeedItem for the singleton layout rows.
 */
package ai.sync.calls.calls.feed.item.feed

import android.os.Parcelable

abstract class FeedItemBase : FeedItem(), Parcelable {
    private val tag: String = ""
}
