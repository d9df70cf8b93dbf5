/*
 * Subscribes to RxJava sources and logs each event through DebugLog: errors go to logError, which
 * reports the message with its cause, while completions, items and success values go to log.
 * Optional callbacks run after their log call, and each function returns the Disposable for the
 * caller to keep or dispose.
 */
package app.log

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

/**
 * The callback runs only on completion, never on error.
 */
fun Completable.logCompletable(
    tag: Any, message: String,
    onComplete: (() -> Unit)? = null
): Disposable {
    return this.subscribeBy(onError = {
        DebugLog.logError(tag, { "$message on Error" }, it)
    }, onComplete = {
        DebugLog.log(tag, { "$message on Complete " })
        onComplete?.invoke()
    })
}

fun Observable<*>.logObservable(tag: Any, message: String):
        Disposable {
    // Items are only logged here; there is no callback.
    return this.subscribeBy(onError = {
        DebugLog.logError(tag, { "$message on Error" }, it)
    }, onComplete = {
        DebugLog.log(tag, { "$message on Complete " })
    }, onNext = {
        DebugLog.log(tag, { "$message on Next $it" })
    })
}

fun <T : Any> Observable<T>.logObservableConsumer(tag: Any, message: String,
                                                  onNext: ((T) -> Unit)?)
        : Disposable {
    return this.subscribeBy(onError = {
        DebugLog.logError(tag, { "$message on Error $it " }, it)
    }, onComplete = {
        DebugLog.log(tag, { "$message on Complete " })
    }, onNext = {
        DebugLog.log(tag, { "$message on Next $it" })
        onNext?.invoke(it)
    })
}

fun <T : Any> Single<T>.logSingle(tag: Any, message: String,
                                  onSuccess: ((T) -> Unit)? = null): Disposable {
    return this.subscribeBy(onError = {
        DebugLog.logError(tag, { "$message on Error" }, it)
    },
        onSuccess = {
            DebugLog.log(tag, { "$message on Success result $it" })
            onSuccess?.invoke(it)
        })
}
