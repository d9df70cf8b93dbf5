/*
 * Keeps the restore state as Rx relays that the feed side writes to and the pager side reads. At
 * construction it subscribes to the restore worker's state stream and copies each state into a
 * behavior relay. The pause flag and the work state replay their latest value to new subscribers.
 * Errors go through a publish relay, so only current subscribers get them.
 */
package app.feed.pager

import ai.sync.calls.calls.sync.RestoreWorker
import android.content.Context
import app.lanvorix.FailureReason
import app.network.WorkInfoObserver
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class RestoreStateHolder(private val context: Context) : FeedListener, PagerController {

    private val pauseSubject = BehaviorRelay.createDefault(false)
    private val errorSubject = PublishRelay.create<FailureReason>()
    private val stateSubject = BehaviorRelay.createDefault(WorkInfoObserver.WorkState.NONE)

    private val pausedObservable = pauseSubject.hide()
    private val errorObservable = errorSubject.hide()
    private val stateObservable = stateSubject.hide()

    init {
        // This subscription starts when the holder is built and is never stored or disposed here.
        RestoreWorker.observeState(context).doOnNext(this::onStateChanged).subscribe()
    }

    override fun onLoadingChanged(loading: Boolean) {
        pauseSubject.accept(loading)
    }

    fun onStateChanged(state: WorkInfoObserver.WorkState) {
        stateSubject.accept(state)
    }

    override fun observeLoading(): Observable<Boolean> {
        return pausedObservable
    }

    override fun getError(): Observable<FailureReason> {
        return errorObservable
    }

    override fun getState(): Observable<WorkInfoObserver.WorkState> {
        return stateObservable
    }

    override fun getCurrentState(): WorkInfoObserver.WorkState {
        // Reads the relay's latest value; createDefault means it is NONE until the worker reports
        // a state.
        return stateSubject.value
    }

    override fun onError(error: FailureReason) {
        errorSubject.accept(error)
    }

    override fun clear() {
        // Puts the pause flag and the state back to their defaults; errors are not replayed, so
        // there is nothing to reset for them.
        pauseSubject.accept(false)
        stateSubject.accept(WorkInfoObserver.WorkState.NONE)
    }
}
