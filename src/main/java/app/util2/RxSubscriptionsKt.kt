package app.util2

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

/**
 * Runs on io and hands the result to [onSuccess] on the main thread; errors are logged.
 */
fun <T : Any> Single<T>.subscribeSingle(onError: ErrorConsumer = {}, onSuccess: (T) -> Unit): Disposable =
    subscribeSingleLogged(onError, onSuccess)

fun <T : Any> Single<T>.subscribeWithCallback(onSuccess: (T) -> Unit): Disposable =
    subscribeSingleLogged(onSuccess = onSuccess)

/**
 * Subscribes where the chain already runs; an error is logged instead of reaching the caller.
 */
fun Completable.subscribeWithErrorLog(onComplete: () -> Unit): Disposable =
    subscribeBy(onError = { ErrorLogger.logError(it) }, onComplete = onComplete)
