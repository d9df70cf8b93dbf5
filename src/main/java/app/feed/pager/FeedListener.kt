/*
 * Callbacks that report feed loading changes and load failures.
 */
package app.feed.pager

import app.lanvorix.FailureReason

interface FeedListener {

    fun onLoadingChanged(isLoading: Boolean)

    fun onError(error: FailureReason)

}
