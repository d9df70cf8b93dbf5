/*
 * Exposes feed view state as LiveData, covering loading-more, error, empty, header, subtitle and
 * snackbar, along with retry and dismiss actions.
 */
package app.feed.pager

import androidx.lifecycle.LiveData
import app.lanvorix.FailureReason

interface FeedViewStateSource {

    fun onRetry()
    fun onDismiss()

    fun getIsLoadingMore(): LiveData<Boolean>
    fun getError(): LiveData<FailureReason>
    fun getIsEmptyVisible(): LiveData<Boolean>
    fun getHeader(): LiveData<String>
    fun getSubtitle(): LiveData<String>
    fun getSnackbarMessage(): LiveData<Unit>

}
