/*
 * Suspends a coroutine until an RxJava Completable finishes, resuming normally on completion or
 * throwing its error. The Disposable from onSubscribe is handed to the continuation, so cancelling
 * the coroutine disposes the subscription.
 */
package belvaren

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@Suppress("IgnoredReceiver")
suspend fun Completable.awaitCompletion() = suspendCancellableCoroutine<Unit> { cont ->

    subscribe(object : CompletableObserver {
        override fun onSubscribe(d: Disposable) {
            // Ties the subscription's lifetime to the coroutine's.
            cont.disposeOnCancel(d)
        }

        override fun onComplete() {
            cont.resume(Unit)
        }

        override fun onError(error: Throwable) {
            cont.resumeWithException(error)
        }
    })
}

fun CancellableContinuation<*>.disposeOnCancel(d: Disposable) = invokeOnCancellation {
    d.dispose()
}
