/*
 * Wraps SimCallMonitor in an Rx Observable. Subscribing starts monitoring with a callback that
 * emits each change as a CallState. Disposing stops monitoring. Emissions are delivered on the
 * Android main thread.
 */
package app.sim

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

fun SimCallMonitor.observeCallStates(): Observable<CallState> =
    Observable.create<CallState> { subscribeListener(this, it) }.observeOn(AndroidSchedulers.mainThread())

private fun subscribeListener(
    simCallMonitor: SimCallMonitor,
    emitter: ObservableEmitter<CallState>
) {
    val callStateCallback = object : CallStateCallback {
        override fun onCallStateChanged2(state: Int, subscriptionId: Int, phoneNumber: String?) {
            emitter.onNext(CallState(state, subscriptionId, phoneNumber))
        }
    }
    simCallMonitor.startMonitoring(callStateCallback)
    // Runs stopMonitoring when the subscriber disposes, undoing the startMonitoring call above.
    emitter.setCancellable { unsubscribeListener(simCallMonitor) }
}

private fun unsubscribeListener(simCallMonitor: SimCallMonitor) {
    simCallMonitor.stopMonitoring()
}
