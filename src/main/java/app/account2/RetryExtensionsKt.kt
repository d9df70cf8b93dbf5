/*
 * RxJava helpers for retrying Completable, Single and Observable streams, and for handling their
 * errors. The online retries pair each error with an attempt number by zipping it with a range of
 * retryLimit + 1 values. An accepted error waits until the connectivity stream emits true, runs
 * beforeRetry, then resubscribes. The delay retries use the same pairing but wait on a timer with
 * jitter. The other helpers turn Room's EmptyResultSetException into completion or a default
 * value, unwrap RxResult values, log errors, and map list chunks in parallel on an executor.
 */
package app.account2

import ai.sync.calls.App
import android.content.Context
import androidx.room.EmptyResultSetException
import app.core.CrashLogger
import app.network.RxResult
import app.util2.ErrorLogger
import app.util2.hasActiveNetwork
import app.util2.isIoException
import app.util2.observeOnMainSingle
import app.util2.retryCompletableWithBackoff
import app.util2.retrySingleWithBackoff
import app.util2.subscribeSingleOnIo
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import kotlin.random.Random

fun Completable.retryCompletableWhenOnline(
    isOnline: Observable<Boolean>,
    beforeRetry: () -> Unit
): Completable {
    // Uses onlineRetryCompletable's defaults of three retries and the isIoException filter.
    return this.compose(onlineRetryCompletable(isOnline = isOnline, beforeRetry = beforeRetry))
}

fun withJitter(base: Int, jitterWindow: Int): Int = addJitter(base, jitterWindow)

fun <T> Observable<T>.retryObservableWhenOnline(
    isOnline: Observable<Boolean>,
    errorFilter: (Throwable) -> Boolean,
    beforeRetry: () -> Unit
): Observable<T> {
    // Here the caller supplies errorFilter, while retryLimit keeps its default of 3.
    return this.compose(
        retryObservableTransformer<T>(isOnline = isOnline, errorFilter = errorFilter, beforeRetry = beforeRetry)
    )
}

/**
 * singleOrError fails unless requestEachCombined emits exactly one Permission, and the callback
 * runs on the main scheduler. The caller owns the returned Disposable.
 */
fun RxPermissions.requestCombined(
    permissions: Array<String>,
    callback: (Permission) -> Unit
): Disposable =
    requestEachCombined(*permissions)
        .singleOrError()
        .subscribeSingleOnIo()
        .observeOnMainSingle()
        .subscribe { permission -> callback(permission) }

/**
 * Succeeds at the first true. If isConnected completes without ever emitting true, singleOrError
 * fails with NoSuchElementException.
 */
fun waitForConnection(isConnected: Observable<Boolean>): Single<Unit> =
    isConnected.filter { it }.take(1).singleOrError().map { }

fun Completable.retryCompletableWithBackoffDelays(
    context: Context,
    condition: (Throwable) -> Boolean
): Completable {
    // Delay in seconds before each retry, indexed by attempt - 1. The size of this table sets the
    // retry count.
    val delaysInSeconds = arrayOf(5, 10, 20, 60)
    val maxRetries = delaysInSeconds.size
    val multiplier = 0.0f
    // The range emits 1..5, so attempts 1 to 4 may retry and the fifth error fails. For example,
    // attempt 3 reads 20 and waits between 18 and 22 seconds, because the jitter delta is 0 to 2.
    return retryCompletableWithDelays(
        maxRetries = maxRetries,
        multiplier = multiplier,
        condition = condition,
        retrySource = { Observable.range(1, maxRetries + 1) },
        backOff = { attempt ->
            val time = delaysInSeconds.getOrNull(attempt - 1)?.let { withJitter(it, 3) } ?: 0
            Observable.timer(time.toLong(), TimeUnit.SECONDS)
        }
    )
}

// Randomly adds or subtracts a value below jitterWindow from base.
private fun addJitter(base: Int, jitterWindow: Int): Int {
    // The generator is seeded from the clock on each call. nextInt throws IllegalArgumentException
    // when jitterWindow is not positive.
    val random = Random(System.currentTimeMillis())
    val delta = random.nextInt(jitterWindow)
    return if (random.nextBoolean()) base + delta else base - delta
}

/**
 * Retries only when hasActiveNetwork and isIoException both hold for the failing error.
 */
fun Completable.retryCompletableOnNetworkError(context: Context = App.instance, retry: Int = 1): Completable =
    retryCompletableWithBackoff(retry) { error -> context.hasActiveNetwork() && isIoException(error) }

fun <T> Single<T>.retrySingleOnNetworkError(
    context: Context = App.instance,
    retry: Int = 1
): Single<T> = retrySingleWithBackoff(retry) { error ->
    context.hasActiveNetwork() && isIoException(error)
}

// Retries while condition holds and the attempt is within maxRetries, waiting for backOff before each retry.
fun <T> Observable<T>.retryObservableWithDelays(
    maxRetries: Int,
    multiplier: Float,
    condition: (Throwable) -> Boolean,
    retrySource: () -> io.reactivex.ObservableSource<Int>,
    backOff: (Int) -> Observable<Long>
): Observable<T> {
    // The nth error is zipped with the nth value from retrySource. If that source has maxRetries +
    // 1 values, the last error is paired with a count above the limit and is re-emitted instead of
    // silently running out. Any item that backOff emits triggers a resubscribe.
    return retryWhen { errors ->
        errors.zipWith(
            retrySource(),
            BiFunction<Throwable, Int, Pair<Throwable, Int>> { throwable, attempt -> throwable to attempt }
        )
            .flatMap { (throwable, retryCount) ->
                if (condition.invoke(throwable) && retryCount <= maxRetries) {
                    // For example, Observable.timer emits once and so causes exactly one retry
                    // after its delay.
                    backOff(retryCount)
                } else {
                    // Emitting the error from the handler ends the retry and passes this throwable
                    // downstream.
                    Observable.error(throwable)
                }
            }
    }
}

/**
 * Errors reach onError and are then swallowed, so subscribers only ever see completion.
 */
fun Completable.completeOnError(
    onError: (Throwable) -> Unit
): Completable = this.doOnError(onError).onErrorComplete()

/**
 * The completable is subscribed once per value. Its failure fails the whole stream, and flatMap
 * may reorder values if the completables finish out of order.
 */
fun <T> Observable<T>.emitAfterCompletable(
    completable: Completable
): Observable<T> = this.flatMap { value ->
    completable.toSingle { value }.toObservable()
}

/**
 * The value is emitted only after the completable completes.
 */
fun <T> Single<T>.andEmitAfterCompletable(
    completable: Completable
): Single<T> = this.flatMap { value ->
    completable.toSingle { value }
}

fun Completable.retryCompletableWithDelays(
    maxRetries: Int,
    multiplier: Float,
    condition: (Throwable) -> Boolean,
    retrySource: () -> io.reactivex.ObservableSource<Int>,
    backOff: (Int) -> Observable<Long>
): Completable {
    // The observable emits no items, only terminal events, so ignoreElements loses nothing when it
    // turns the result back into a Completable.
    return this.toObservable<Unit>()
        .retryObservableWithDelays(
            maxRetries = maxRetries,
            multiplier = multiplier,
            condition = condition,
            retrySource = retrySource,
            backOff = backOff
        )
        .ignoreElements()
}

// Retries filtered errors up to retryLimit times, each time after the connection is back.
fun onlineRetryCompletable(
    isOnline: Observable<Boolean>,
    errorFilter: (Throwable) -> Boolean = ::isIoException,
    beforeRetry: () -> Unit = {},
    retryLimit: Int = 3
): CompletableTransformer {
    // Completable.retryWhen hands errors over as a Flowable, so the attempt range is a Flowable
    // here. With retryLimit 3, errors 1 to 3 wait for connectivity and the fourth fails.
    return CompletableTransformer { upstream ->
        upstream.retryWhen { errors ->
            errors.zipWith(
                Flowable.range(1, retryLimit + 1),
                BiFunction<Throwable, Int, Pair<Throwable, Int>> { throwable, attempt -> throwable to attempt }
            ).flatMap { (throwable, retryCount) ->
                if (retryCount <= retryLimit && errorFilter(throwable)) {
                    // If isOnline emits true as soon as it is subscribed, the retry happens at
                    // once. beforeRetry runs just before the resubscribe.
                    waitForConnection(isOnline)
                        .doOnSuccess { beforeRetry() }
                        .toFlowable()
                } else {
                    Flowable.error(throwable)
                }
            }
        }
    }
}

fun <T> retryObservableTransformer(
    isOnline: Observable<Boolean>,
    errorFilter: (Throwable) -> Boolean = ::isIoException,
    beforeRetry: () -> Unit = {},
    retryLimit: Int = 3
): ObservableTransformer<T, T> {
    // This is the Observable form of onlineRetryCompletable, with the same limit and filter rules.
    return ObservableTransformer { upstream ->
        upstream.retryWhen { errors ->
            errors.zipWith(
                Observable.range(1, retryLimit + 1),
                BiFunction<Throwable, Int, Pair<Throwable, Int>> { throwable, attempt -> throwable to attempt }
            ).flatMap { (throwable, retryCount) ->
                if (retryCount <= retryLimit && errorFilter(throwable)) {
                    waitForConnection(isOnline)
                        .doOnSuccess { beforeRetry() }
                        .toObservable()
                } else {
                    Observable.error(throwable)
                }
            }
        }
    }
}

/**
 * Error results go to onError without ending the stream. Any result that is not a Value is
 * dropped.
 */
fun <T> Observable<RxResult<T>>.unwrapResults(
    onError: (Throwable) -> Unit = ErrorLogger::logError
): Observable<T> =
    this
        .doOnNext { result ->
            if (result is RxResult.Error) onError(result.getError())
        }
        .filter { it is RxResult.Value }
        .map { (it as RxResult.Value).getValue() }

/**
 * Only EmptyResultSetException becomes completion; every other error passes through.
 */
fun Completable.completeOnEmptyResult(): Completable =
    this.onErrorResumeNext { error ->
        when (error) {
            is EmptyResultSetException -> Completable.complete()
            else -> Completable.error(error)
        }
    }

/**
 * An empty Room result becomes defaultValue, and other errors are re-emitted.
 */
fun <T> Single<T>.defaultOnEmptyResult(defaultValue: T): Single<T> =
    this.onErrorResumeNext { error ->
        when (error) {
            is EmptyResultSetException -> Single.just(defaultValue)
            else -> Single.error(error)
        }
    }

fun Completable.doOnCompletableError(
    onError: (Throwable) -> Unit = defaultErrorHandler()
): Completable = this.doOnError(onError)

fun <T> Single<T>.doOnSingleError(
    onError: (Throwable) -> Unit = defaultErrorHandler()
): Single<T> = this.doOnError(onError)

/**
 * Every error is both logged and recorded with CrashLogger.
 */
private fun defaultErrorHandler(): (Throwable) -> Unit = {
    ErrorLogger.logError(it)
    CrashLogger.instance.recordException(it)
}

/**
 * For example, 5 items with chunkSize 2 form chunks of 2, 2 and 1 that run concurrently, and their
 * results are joined in completion order, which may differ from input order. An empty list makes
 * reduce empty, so toSingle yields emptyList(). chunked throws if chunkSize is not positive.
 */
fun <T, R> chunkedParallelMap(
    items: List<T>,
    chunkSize: Int,
    executor: ExecutorService,
    mapper: (List<T>) -> List<R>
): Single<List<R>> =
    Observable.fromIterable(items.chunked(chunkSize))
        .flatMap { chunk ->
            Observable.just(chunk)
                .subscribeOn(Schedulers.from(executor))
                .map { mapper(it) }
        }
        .reduce { first, second -> first + second }
        .toSingle(emptyList())

// Retries with backoff; the last error reaches the subscriber.
fun Completable.retryCompletable(): Completable = retryCompletableWithBackoff()
