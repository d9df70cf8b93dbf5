package app.util2

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Runs the call at most [maxAttempts] times in all: a failure is retried until the attempts are
 * used up, and the last failure is passed on.
 */
fun Completable.retryCompletable(maxAttempts: Int): Completable = retry((maxAttempts - 1).toLong())

/**
 * Runs the call at most [maxAttempts] times in all: a failure is retried until the attempts are
 * used up, and the last failure is passed on.
 */
fun <T> Single<T>.retrySingle(maxAttempts: Int): Single<T> = retry((maxAttempts - 1).toLong())
