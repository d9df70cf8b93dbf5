package app.util

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/** Subscribes on the computation scheduler: for work that keeps the CPU busy, such as laying out a list's headers. */
fun <T> Observable<T>.subscribeOnDefault(): Observable<T> = subscribeOn(Schedulers.computation())
