package logging

import app.log.DebugLog
import app.log.LogCategory
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Subscribes with [onNext]; an error ends the stream and is logged under [category] with [name]
 * instead of being thrown.
 */
fun <T : Any> Observable<T>.subscribeWithLog(category: LogCategory, name: String, onNext: (T) -> Unit): Disposable =
    subscribe(onNext) { DebugLog.logError(category, { name }, it) }
