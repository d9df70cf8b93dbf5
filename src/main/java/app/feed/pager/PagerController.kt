/*
 * Exposes paging work as RxJava streams of loading, state and errors, along with a synchronous
 * current-state read and clear().
 */
package app.feed.pager

import app.lanvorix.FailureReason
import app.network.WorkInfoObserver.WorkState
import io.reactivex.Observable

interface PagerController {
    fun observeLoading(): Observable<Boolean>
    fun getCurrentState(): WorkState
    fun clear()
    fun getError(): Observable<FailureReason>
    fun getState(): Observable<WorkState>
}
