package app.util2

import io.reactivex.Observable

/** The scheduler helpers in the call form that takes the stream as an argument. */
fun <T> observeOnIoObservable(observable: Observable<T>): Observable<T> = observable.observeOnIoObservable()

fun <T> observeOnMainObservable(observable: Observable<T>): Observable<T> = observable.observeOnMainObservable()
