/*
 * Turns FloatingView state callbacks into an RxJava Observable of FloatingViewState values. Each
 * subscription registers its own listener that forwards every callback as one matching item, and
 * disposing the subscription removes that listener, so nothing stays attached after unsubscribing.
 */
package floating

import app.calls2.FloatingViewState
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * Handle listener lifetime and make it rx-friendly!
 */
fun FloatingView.viewStateObservable(): Observable<FloatingViewState> = this.createViewStateObservable()

private fun FloatingView.createViewStateObservable(): Observable<FloatingViewState> =
    Observable.create { emitter ->
        subscribeListener(emitter)
    }

/**
 * Add the listener and remove it again when the emitter is cancelled
 */
private fun FloatingView.subscribeListener(emitter: ObservableEmitter<FloatingViewState>) {
    val listener = object : FloatingView.Listener {
        override fun onCollapsing() {
            emitter.onNext(FloatingViewState.COLLAPSING)
        }

        override fun onCollapsed() {
            emitter.onNext(FloatingViewState.COLLAPSED)
        }

        override fun onClosing() {
            emitter.onNext(FloatingViewState.CLOSING)
        }

        override fun onExpanded() {
            emitter.onNext(FloatingViewState.EXPANDED)
        }

        override fun onExpanding() {
            emitter.onNext(FloatingViewState.EXPANDING)
        }

        override fun onClosed() {
            emitter.onNext(FloatingViewState.CLOSED)
        }
    }

    addListener(listener)
    // Without this cancellable the listener would stay registered on the view after disposal and
    // keep forwarding callbacks to a finished emitter.
    emitter.setCancellable { removeListener(listener) }
}
