package app.util2

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The scheduler helpers in the call form that takes the stream as an argument. */
fun <T> observeOnIoObservable(observable: Observable<T>): Observable<T> = observable.observeOn(Schedulers.io())

fun <T> observeOnMainObservable(observable: Observable<T>): Observable<T> = observable.observeOn(AndroidSchedulers.mainThread())

/** Subscribes [completable] on io and completes on the main thread; errors are logged. */
fun subscribeCompletableOnMain(completable: io.reactivex.Completable, onComplete: () -> Unit): io.reactivex.disposables.Disposable =
    completable.subscribeCompletableOnMain(onComplete)

/** Completes after [millis] milliseconds. */
fun completableWithDelay(millis: Long): io.reactivex.Completable =
    io.reactivex.Completable.timer(millis, java.util.concurrent.TimeUnit.MILLISECONDS)

/** Subscribes [single] on io and delivers its value on the main thread; errors are logged. */
fun <T : Any> subscribeSingleOnMain(single: io.reactivex.Single<T>, onSuccess: (T) -> Unit): io.reactivex.disposables.Disposable =
    single.subscribeSingleOnMain(onSuccess)

/** Subscribes [flowable] on io and delivers each item on the main thread; errors are logged. */
fun <T : Any> subscribeFlowableOnMain(flowable: io.reactivex.Flowable<T>, onNext: (T) -> Unit): io.reactivex.disposables.Disposable =
    flowable.subscribeFlowableOnMain(onNext)

/** Subscribes [maybe] on io and delivers its value on the main thread; errors are logged. */
fun <T : Any> subscribeMaybeOnMain(maybe: io.reactivex.Maybe<T>, onSuccess: (T) -> Unit): io.reactivex.disposables.Disposable =
    maybe.subscribeMaybeOnMain(onSuccess)

/** Subscribes [completable] on io; errors are logged. */
fun subscribeCompletableLogged(completable: io.reactivex.Completable): io.reactivex.disposables.Disposable =
    completable.subscribeCompletableLogged()

/** A calendar set to [millis]. */
fun toCalendar(millis: Long): java.util.Calendar = calendarFromMillis(millis)

/** Subscribes [observable] on io and delivers each item on the main thread; errors are logged. */
fun <T : Any> subscribeObservableOnMain(observable: Observable<T>, onEvent: (T) -> Unit): io.reactivex.disposables.Disposable =
    observable.subscribeObservableOnMain(onEvent)

/** [single] subscribed on io. */
fun <T> subscribeSingleOnIo(single: io.reactivex.Single<T>): io.reactivex.Single<T> = single.subscribeSingleOnIo()

/** [single]'s value or error as an RxResult. */
fun <T : Any> materializeSingle(single: io.reactivex.Single<T>): io.reactivex.Single<app.network.RxResult<T>> = single.materializeSingle()

/** [observable] subscribed on io. */
fun <T> subscribeObservableOnIo(observable: Observable<T>): Observable<T> = observable.subscribeObservableOnIo()

fun <T> observeOnMainSingle(single: io.reactivex.Single<T>): io.reactivex.Single<T> = single.observeOnMainSingle()

fun <T, R> mapSingleList(single: io.reactivex.Single<List<T>>, mapper: (T) -> R): io.reactivex.Single<List<R>> = single.mapSingleList(mapper)
