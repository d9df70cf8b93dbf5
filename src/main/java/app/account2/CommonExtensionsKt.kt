package app.account2

import android.app.PendingIntent
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Toast
import app.network.RxResult
import app.util2.isIoException
import app.util2.retryObservableWithBackoff
import app.util2.retryCompletableWithBackoff
import app.util2.retrySingleWithBackoff
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * [value] when it holds text, else [default].
 */
fun joinOrDefault(value: String?, default: String): String = if (value.isNullOrBlank()) default else value

/**
 * Fails with NoSuchElementException unless exactly one result comes.
 */
fun <T> Single<T>.requireSingleResult(): Single<T> = toObservable().singleOrError()

/**
 * Retries, with backoff, only failures that come from IO.
 */
fun <T> Single<T>.retryOnNetworkError(retries: Int = 3): Single<T> =
    retrySingleWithBackoff(retries) { isIoException(it) }

fun Completable.retryOnNetworkError(retries: Int = 3): Completable =
    retryCompletableWithBackoff(retries) { isIoException(it) }

/**
 * Makes [startIndex]..[endIndex] a link in [color] (a resource id) that runs [onClick].
 */
fun SpannableStringBuilder.setClickableSpan(
    context: Context,
    startIndex: Int,
    endIndex: Int,
    color: Int,
    dontUnderline: Boolean,
    onClick: (View) -> Unit
) = setLinkSpan(context, startIndex, endIndex, color, !dontUnderline, onClick)

/**
 * Shows [text] in a short toast; a missing context or empty text shows nothing.
 */
fun Context?.showMessageToastOptional(text: String?) {
    if (this != null && !text.isNullOrEmpty()) {
        Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show()
    }
}

@JvmName("showMessageToastOptionalOf")
fun showMessageToastOptional(context: Context?, text: String?) = context.showMessageToastOptional(text)

/**
 * A pending intent that replaces the extras of a matching one.
 */
fun updateCurrentFlags(): Int = pendingIntentFlags()

/** The start of an id, enough to tell ids apart in logs. */
val String.short: String get() = take(8)

val List<String>.short: String get() = joinToString(prefix = "[", postfix = "]") { it.short }

/** Retries a failed local operation a few times before giving up. */
fun Completable.retriable(): Completable = retry(3)

/**
 * This text, or [other] when this one is empty: the callers pick the first of a name's, photo's or
 * title's sources that has a value (a name, else the number).
 */
fun String?.joinNonEmpty(other: String?): String = if (isNullOrEmpty()) other.orEmpty() else this

/**
 * The values of [results]. A load that failed on IO is retried, with backoff, by subscribing again;
 * other failures and absent values are left out.
 */
fun <T : Any> retryObservableOnNetworkError(results: Observable<RxResult<T>>): Observable<T> =
    results
        .flatMap { result ->
            when (result) {
                is RxResult.Value -> Observable.just(result.getValue())
                is RxResult.Error -> if (isIoException(result.getError())) Observable.error(result.getError()) else Observable.empty()
                is RxResult.Absent -> Observable.empty()
            }
        }
        .retryObservableWithBackoff(3, 0.5f) { isIoException(it) }

/** Subscribes once more when the first run fails; a second failure is passed on. */
fun Completable.retrySingleOnError(): Completable = retry(1)
