/*
 * Extension functions hand a Completable or Single to a NotDisposableActionsHandler, by default
 * the shared instance, and turn the RxResult it emits back into a plain success or error for the
 * caller.
 */
package app.core

import app.network.RxResult
import io.reactivex.Completable
import io.reactivex.Single

fun Completable.submitCompletable(instance: NotDisposableActionsHandler = NotDisposableActionsHandler.instance) =
        instance.submit(this).flatMapCompletable { it.rerouteToCompletable() }

fun <T> Single<T>.submitSingle(instance: NotDisposableActionsHandler = NotDisposableActionsHandler.instance) =
        instance.submit(this).flatMap { it.rerouteToSingle() }

/**
 * Absent carries neither a value nor an error, so it becomes an IllegalStateException that names
 * the handler.
 */
private fun <T> RxResult<T>.rerouteToSingle(): Single<T> = when (this) {
    is RxResult.Value -> Single.just(value)
    is RxResult.Error -> Single.error(this.getError())
    is RxResult.Absent -> Single.error(IllegalStateException("NotDisposableActionsHandler"))
}

private fun <T> RxResult<T>.rerouteToCompletable(): Completable = when (this) {
    is RxResult.Value -> Completable.complete()
    is RxResult.Error -> Completable.error(this.getError())
    is RxResult.Absent -> Completable.error(IllegalStateException("NotDisposableActionsHandler"))
}
