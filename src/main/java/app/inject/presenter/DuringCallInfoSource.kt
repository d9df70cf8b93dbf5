/*
 * Contract for loading call details: loadCallInfo starts the load and returns its handle, and
 * results arrive on callInfoStream.
 */
package app.inject.presenter

import app.lanvorix.CallFullInfo
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

interface DuringCallInfoSource {
    fun loadCallInfo(callId: String): Disposable

    val callInfoStream: Observable<CallFullInfo>
}
