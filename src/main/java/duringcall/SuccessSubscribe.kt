/*
 * Takes only the first CallFullInfo from the source's callInfoStream, after the IO and main-thread
 * scheduling helpers, and passes it to onSuccess. The returned Disposable cancels the
 * subscription.
 */
package duringcall

import app.lanvorix.CallFullInfo
import app.inject.presenter.DuringCallInfoSource
import app.util2.observeOnMainObservable
import app.util2.subscribeObservableOnIo
import app.util2.takeFirstValue
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

fun DuringCallInfoSource.subscribeOnSuccess(
    onSuccess: (CallFullInfo) -> Unit
): Disposable = callInfoStream
    .subscribeObservableOnIo()
    .observeOnMainObservable()
    .takeFirstValue()
    .subscribeBy(
        onSuccess = onSuccess
    )
