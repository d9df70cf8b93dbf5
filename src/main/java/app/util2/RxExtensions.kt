/*
 * Wraps RxJava streams with threading, error handling, retry and Optional or RxResult helpers. The
 * OnMain helpers subscribe on the shared io scheduler, deliver results on the Android main thread
 * and send errors to Crashlytics and ErrorLogger without rethrowing. Backoff retry converts
 * Completable and Single to Observable, where retryObservableWithBackoff numbers each error and
 * retryDelayFor picks a timer or the final error. Other helpers turn failures into values: None,
 * RxResult errors, false or plain completion.
 */
package app.util2

import app.network.RxResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import retrofit2.HttpException

/**
 * Shared by every OnIo helper; subscribeCompletableLogged and the observeOnIo helpers call
 * Schedulers.io() directly instead.
 */
private val ioScheduler: Scheduler = Schedulers.io()

/**
 * Fire-and-forget: any error is logged, recorded and replaced by completion, so the bare
 * subscribe() never reaches an error handler.
 */
fun Completable.subscribeCompletableLogged() =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorResumeNext { e ->
            ErrorLogger.logError(e)
            FirebaseCrashlytics.getInstance().recordException(e)
            Completable.complete()
        }
        .subscribe()

/**
 * delay without a scheduler argument runs on RxJava's computation scheduler, so completion arrives
 * there after millis.
 */
fun delayedCompletable(millis: Int) =
    Completable.complete().delay(millis.toLong(), TimeUnit.MILLISECONDS)

typealias ErrorConsumer = (Throwable) -> Unit

/**
 * Default onError for subscribeSingleLogged; the error is dropped.
 */
private object IgnoreErrorConsumer : ErrorConsumer {
    override fun invoke(p1: Throwable) {
    }
}

private object LogErrorConsumerF : ErrorConsumer {
    override fun invoke(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        ErrorLogger.logError(throwable)
    }
}

/**
 * If the Maybe completes empty, onSuccess is never called and nothing is logged.
 */
fun <T : Any> Maybe<T>.subscribeMaybeOnMain(onSuccess: (T) -> Unit): Disposable {
    return subscribeMaybeOnIo()
        .observeOnMainMaybe()
        .subscribeBy(
            onSuccess = onSuccess,
            onError = LogErrorConsumerF
        )
}

fun <T> Maybe<T>.subscribeMaybeOnIo(): Maybe<T> {
    return subscribeOn(ioScheduler)
}

fun <T> Maybe<T>.observeOnMainMaybe(): Maybe<T> {
    return observeOn(AndroidSchedulers.mainThread())
}

private object LogErrorConsumerG : ErrorConsumer {
    override fun invoke(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        ErrorLogger.logError(throwable)
    }
}

fun Completable.subscribeCompletableOnMain(onComplete: () -> Unit): Disposable {
    return subscribeCompletableOnIo()
        .observeOnMainCompletable()
        .subscribeBy(
            onError = LogErrorConsumerG,
            onComplete = onComplete
        )
}

/**
 * Subscribes on the io scheduler and calls onSuccess on the main thread. Errors are only recorded
 * and logged.
 */
fun <T : Any> Single<T>.subscribeSingleOnMain(onSuccess: (T) -> Unit): Disposable {
    return subscribeSingleOnIo()
        .observeOnMainSingle()
        .subscribeBy(
            onSuccess = onSuccess,
            onError = LogErrorConsumerG
        )
}

fun Completable.subscribeCompletableOnIo(): Completable {
    return subscribeOn(ioScheduler)
}

private object LogErrorConsumerH : ErrorConsumer {
    override fun invoke(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        ErrorLogger.logError(throwable)
    }
}

/**
 * The first error ends the stream after being logged, so no later values arrive; the same holds
 * for subscribeObservableOnMain.
 */
fun <T : Any> Flowable<T>.subscribeFlowableOnMain(onNext: (T) -> Unit): Disposable {
    return subscribeFlowableOnIo()
        .observeOnMainFlowable()
        .subscribeBy(
            onNext = onNext,
            onError = LogErrorConsumerH
        )
}

fun <T> Flowable<T>.subscribeFlowableOnIo(): Flowable<T> {
    return subscribeOn(ioScheduler)
}

fun <T> Flowable<T>.observeOnMainFlowable(): Flowable<T> {
    return observeOn(AndroidSchedulers.mainThread())
}

fun Completable.observeOnMainCompletable(): Completable {
    return observeOn(AndroidSchedulers.mainThread())
}

private object LogErrorConsumerI : ErrorConsumer {
    override fun invoke(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        ErrorLogger.logError(throwable)
    }
}

fun <T : Any> Observable<T>.subscribeObservableOnMain(onNext: (T) -> Unit): Disposable {
    return subscribeObservableOnIo()
        .observeOnMainObservable()
        .subscribeBy(
            onNext = onNext,
            onError = LogErrorConsumerI
        )
}

fun <T> Observable<T>.subscribeObservableOnIo(): Observable<T> {
    return subscribeOn(ioScheduler)
}

fun <T> Observable<T>.observeOnMainObservable(): Observable<T> {
    return observeOn(AndroidSchedulers.mainThread())
}

/**
 * Downstream sees plain completion instead of the error, after it has been recorded and logged.
 */
fun Completable.onErrorLogAndComplete(msg: String = "Error"): Completable {
    return onErrorResumeNext { e ->
        FirebaseCrashlytics.getInstance().recordException(e)
        ErrorLogger.logError(e)
        Completable.complete()
    }
}

/**
 * Values emitted before the error still pass; the error itself is recorded, logged and turned into
 * completion.
 */
fun <T> Observable<T>.onErrorLogAndEmpty(msg: String = "Error"): Observable<T> {
    return onErrorResumeNext { throwable: Throwable ->
        FirebaseCrashlytics.getInstance().recordException(throwable)
        ErrorLogger.logError(throwable)
        Observable.empty<T>()
    }
}

/**
 * Each value becomes RxResult.of(value); an error becomes one last RxResult.error item followed by
 * completion, so subscribers see no onError.
 */
fun <T : Any> Observable<T>.materializeObservable(): Observable<RxResult<T>> {
    return map { RxResult.of(it) }
        .onErrorResumeNext { t: Throwable -> Observable.just(RxResult.error(t as Exception)) }
}

/**
 * Resubscribes after every error with a fixed delay of mls milliseconds and never gives up, so a
 * lasting failure retries forever.
 */
fun Completable.retryCompletableWithDelay(mls: Long): Completable {
    return retryWhen { errors ->
        errors.delay(mls, TimeUnit.MILLISECONDS)
    }
}

/**
 * Goes through the Observable retry path and drops elements, leaving only completion or the final
 * error. With the defaults: up to three retries, after 1, 2 and 4 seconds.
 */
fun Completable.retryCompletableWithBackoff(
    retries: Int = 3,
    factor: Float = 0.5f,
    condition: (error: Throwable) -> Boolean = { true }
): Completable =
    toObservable<Unit>()
        .retryObservableWithBackoff(retries, factor, condition)
        .ignoreElements()

/**
 * The first element after any retries becomes the result; exhausted retries or a rejected error
 * fail the Single with that error.
 */
fun <T> Single<T>.retrySingleWithBackoff(
    retries: Int = 3,
    factor: Float = 0.5f,
    condition: (error: Throwable) -> Boolean = { true }
): Single<T> =
    toObservable()
        .retryObservableWithBackoff(retries, factor, condition)
        .firstOrError()

/**
 * Each error is zipped with its attempt number from range(1, retries + 1); retryDelayFor returns a
 * timer to resubscribe for numbers up to retries, and the error itself for retries + 1 or when
 * condition rejects it. With retries 2: the first and second errors wait, the third ends the
 * stream.
 */
fun <T> Observable<T>.retryObservableWithBackoff(
    retries: Int,
    factor: Float,
    condition: (error: Throwable) -> Boolean
): Observable<T> =
    retryWhen { errors ->
        errors
            .zipWith(Observable.range(1, retries + 1), BiFunction { t: Throwable, i: Int -> Pair(t, i) })
            .flatMap { retryDelayFor(condition, retries, factor, it) }
    }

/**
 * The caller's onError runs first, then the error is recorded and logged; onSuccess runs on the
 * main thread.
 */
fun <T : Any> Single<T>.subscribeSingleLogged(
    onError: ErrorConsumer = IgnoreErrorConsumer,
    onSuccess: (T) -> Unit
): Disposable =
    subscribeSingleOnIo()
        .observeOnMainSingle()
        .subscribeBy(
            onError = {
                onError(it)
                FirebaseCrashlytics.getInstance().recordException(it)
                ErrorLogger.logError(it)
            },
            onSuccess = onSuccess
        )

fun <T> Single<T>.subscribeSingleOnIo(): Single<T> {
    return subscribeOn(ioScheduler)
}

fun <T> Single<T>.observeOnMainSingle(): Single<T> {
    return observeOn(AndroidSchedulers.mainThread())
}

/**
 * Any error becomes None and is not logged.
 */
fun <T : Any> Single<T>.mapSingleToOptional(): Single<Optional<T>> =
    this.map { Optional.toOptional(it) as Optional<T> }
        .onErrorReturn { None as Optional<T> }

/**
 * An empty Maybe yields None, so toSingle never fails on an empty source.
 */
fun <T : Any> Maybe<T>.mapMaybeToOptional(): Single<Optional<T>> =
    this.map { Optional.toOptional(it) as Optional<T> }
        .switchIfEmpty(Maybe.just(None) as Maybe<Optional<T>>)
        .toSingle()

/**
 * doOnError must come before onErrorReturn, or the error would be replaced before it could be
 * logged. Completion maps to true, any error to false.
 */
fun Completable.completionAsBoolean(): Single<Boolean> =
    this
        .doOnError {
            FirebaseCrashlytics.getInstance().recordException(it)
            ErrorLogger.logError(it)
        }
        .toSingleDefault(true)
        .onErrorReturn { false }

/**
 * Filters inside each emitted list; a list with no matches is still emitted, as an empty list.
 */
fun <T : Any> Observable<List<T>>.filterListObservable(filter: (list: T) -> Boolean): Observable<List<T>> =
    this.map { item -> item.filter { filter(it) } }

/**
 * Upstream errors become RxResult.error values instead of failing the Single.
 */
fun <T : Any> Single<T>.materializeSingle(): Single<RxResult<T>> {
    return map { RxResult.of(it) }.onErrorReturn { RxResult.error(it) }
}

fun <T : Any, R : Any> Single<Optional<T>>.mapOptionalValues(mapper: (T) -> R): Single<Optional<R>> =
    this.map { optional ->
        optional.mapValue(mapper)
    }

/**
 * Turns RxResult back into a plain Single: Value succeeds, Error fails with its error, Absent
 * fails with NullPointerException.
 */
fun <T : Any> Single<RxResult<T>>.flattenRxResult(): Single<T> = this
    .flatMap {
        when (it) {
            is RxResult.Value -> Single.just(it.getValue())
            is RxResult.Error -> Single.error<T>(it.getError())
            is RxResult.Absent -> Single.error<T>(NullPointerException())
        }
    }

/**
 * The mapper's Single runs only for Some; any other Optional skips it and yields None. An error
 * from the mapper's Single fails the result.
 */
fun <T : Any, R : Any> Single<Optional<T>>.flatMapOptionalSingle(mapper: (T) -> Single<R>): Single<Optional<R>> =
    this.flatMap { optional ->
        when (optional) {
            is Some -> mapper(optional.value)
                .map { result ->
                    Optional.toOptional(result) as Optional<R>
                }
            else -> Single.just(None as Optional<R>)
        }
    }

fun <T> Observable<T>.observeOnIoObservable(): Observable<T> =
    this.observeOn(Schedulers.io())

fun Completable.observeOnIoCompletable(): Completable =
    this.observeOn(Schedulers.io())

/**
 * Maps every element of each emitted list; empty lists stay empty.
 */
fun <T, R> Flowable<List<T>>.mapFlowableList(mapper: (T) -> R): Flowable<List<R>> =
    this.map { list -> list.map { mapper.invoke(it) } }

fun <T, R> Single<List<T>>.mapSingleList(mapper: (T) -> R): Single<List<R>> =
    this.map { list -> list.map { mapper.invoke(it) } }

fun <T, R> Observable<List<T>>.mapObservableList(mapper: (T) -> R): Observable<List<R>> =
    this.map { list -> list.map { mapper.invoke(it) } }

/**
 * Emits nothing until both sources have emitted, then a pair of the latest values on every
 * emission from either one.
 */
fun <T1 : Any, T2 : Any> combineLatestPairs(
    source1: Observable<T1>,
    source2: Observable<T2>
): Observable<Pair<T1, T2>> =
    Observable.combineLatest(source1, source2, BiFunction { t1: T1, t2: T2 -> Pair(t1, t2) })

fun <T1 : Any, T2 : Any, T3: Any, T4: Any> zipFour(
    s1: SingleSource<T1>,
    s2: SingleSource<T2>,
    s3: SingleSource<T3>,
    s4: SingleSource<T4>
): Single<Quad<T1, T2, T3, T4>> =
    Single.zip(s1, s2, s3, s4) { t1, t2, t3, t4 ->
        Quad(t1, t2, t3, t4)
    }

/**
 * With factor 0.5, attempts 1, 2 and 3 give 2 shl 0, 2 shl 1 and 2 shl 2, that is 2, 4 and 8,
 * times 0.5: waits of 1, 2 and 4 seconds.
 */
private fun retryDelayFor(
    condition: (error: Throwable) -> Boolean,
    retries: Int,
    factor: Float,
    pair: Pair<Throwable, Int>
): ObservableSource<*> {
    val (error, retryCount) = pair
    if (condition(error)) {
        // Attempt retries + 1 falls through to the error, which ends the retryWhen handler and
        // with it the stream.
        if (retryCount <= retries) {
            // Exponential delay in seconds, scaled by factor
            val delay = (2 shl (retryCount - 1)) * factor
            // toLong truncates, so a product under one second, for example 2 × 0.25 = 0.5,
            // resubscribes without waiting.
            return Observable.timer(delay.toLong(), TimeUnit.SECONDS)
        }
    }
    return Observable.error<Throwable>(error)
}

/**
 * The first value only, as a Single; fails with NoSuchElementException if the stream completes
 * without one.
 */
fun <T : Any> Observable<T>.takeFirstValue(): Single<T> = firstOrError()

/**
 * HTTP 404 and 400 responses count as success; any other error still propagates.
 */
fun Completable.ignoreNotFound(): Completable =
    onErrorResumeNext(Function { notFoundCompletable(it) })

private fun notFoundCompletable(throwable: Throwable): Completable =
    if (throwable is HttpException && (throwable.code() == 404 || throwable.code() == 400)) {
        Completable.complete()
    } else {
        Completable.error(throwable)
    }

/**
 * An empty list yields true, because all is true when there is nothing to check.
 */
fun Single<List<Boolean>>.allTrue(): Single<Boolean> {
    return map { it.all { x -> x } }
}

/**
 * true completes; false fails with the given error.
 */
fun Single<Boolean>.failIfFalse(error: Throwable): Completable {
    return flatMapCompletable { completableOrError(error, isSuccess = it) }
}

private fun completableOrError(error: Throwable, isSuccess: Boolean): Completable =
    if (isSuccess) Completable.complete() else Completable.error(error)
