package rx

import app.di4.DebugLogger
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** Subscribes with [onSuccess]; an error is logged instead of reaching RxJava's global handler. */
fun <T : Any> Single<T>.subscribeSafely(onSuccess: (T) -> Unit): Disposable =
    subscribe(onSuccess) { DebugLogger.instance.logDebug("subscribeSafely", it.message, it) }
