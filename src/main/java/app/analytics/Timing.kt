/*
 * Adds timing logs to RxJava streams: each call creates one Time, restarts it when the stream is
 * subscribed, and logs a warning with the elapsed time when a result arrives.
 */
package app.analytics

import app.logging.AppLog
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

fun Completable.logTimeCompletable(
    tag: String = "TimeOn",
    msg: String = "",
    action: ((Int) -> Unit)? = null
): Completable {
    val time = Time()
    // The optional action receives the elapsed time, cut to Int, after the completion is logged.
    return doOnSubscribe { resetTimer(time, tag, msg) }
        .doOnComplete { logEnd(Unit, time, tag, msg, action) }
}

fun <T> Observable<T>.logTimeObservable(
    tag: String = "TimeOn",
    msg: String = "",
    ): Observable<T> {
    val time = Time()
    // Because elapsed() restarts the timer, each item after the first logs the time since the
    // previous item, not since subscription.
    return doOnSubscribe {resetTimer(time, tag, msg)}
        .doOnNext { logEnd(it, time, tag, msg) }
}

fun <T> Single<T>.logTimeSingle(
    tag: String = "TimeOn",
    msg: String = "",
    ): Single<T> {
    val time = Time()
    return doOnSubscribe { resetTimer(time, tag, msg) }
        .doOnSuccess { logEnd(it, time, tag, msg) }
}

private fun logEnd(
    result: Any?,
    time: Time,
    tag: String,
    msg: String,
    action: ((Int) -> Unit)? = null
) {
    // Only List results add their size, e.g. "size:3"; any other result adds nothing.
    val s = if (result is List<*>) "size:${result.size}" else ""
    val d = time.elapsed()
    AppLog.Logger.logWarning(tag, "$msg: END :: $s total ${d}")
    action?.invoke(d.toInt())
}

private fun resetTimer(
    time: Time,
    tag: String,
    msg: String
) {
    time.reset()
}

/** Logs the time from subscription to the Single's result under the task's name. */
fun <T> Single<T>.logEndOnObservable(taskName: String): Single<T> = logTimeSingle(msg = taskName)
