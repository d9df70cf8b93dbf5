package app.util2

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** Subscribes on io, delivers each item on the main thread; errors are logged. */
fun <T : Any> Observable<T>.subscribeOnMain(onNext: (T) -> Unit): Disposable = subscribeObservableOnMain(onNext)

/** Subscribes on io, completes on the main thread. */
fun Completable.subscribeOnMain(onComplete: () -> Unit): Disposable = subscribeCompletableOnMain(onComplete)

/** Subscribes with the defaults: work on io, the result on the main thread, errors logged. */
fun <T : Any> Single<T>.subscribeWithDefaults(onSuccess: (T) -> Unit): Disposable = subscribeSingleLogged(onSuccess = onSuccess)

/** Resubscribes after an error, up to three times with growing delays. */
fun <T> Observable<T>.retryOnError(): Observable<T> = retryObservableWithBackoff(3, 0.5f) { true }
