package app.core

import app.util2.observeOnMainCompletable
import app.util2.subscribeCompletableOnIo
import io.reactivex.Completable

/** Runs the work on io and reports its end on the main thread. */
fun Completable.subscribeCompletableOnMain(): Completable = subscribeCompletableOnIo().observeOnMainCompletable()
