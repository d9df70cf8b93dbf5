package app.util2

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

// Short forms of the scheduler helpers in RxExtensions.kt, for the types that call them.

fun <T> Single<T>.subscribeOnIo(): Single<T> = subscribeSingleOnIo()

fun <T> Observable<T>.subscribeOnIo(): Observable<T> = subscribeObservableOnIo()

fun Completable.subscribeOnIo(): Completable = subscribeCompletableOnIo()

fun <T> Single<T>.observeOnMain(): Single<T> = observeOnMainSingle()

fun <T> Observable<T>.observeOnMain(): Observable<T> = observeOnMainObservable()

fun Completable.observeOnMain(): Completable = observeOnMainCompletable()

fun <T> Observable<T>.observeOnIo(): Observable<T> = observeOnIoObservable()
