package app.util2

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.HttpException

fun Completable.ignoreNotFound(): Completable =
    onErrorResumeNext(Function { notFoundCompletable(it) })

private fun notFoundCompletable(throwable: Throwable): Completable =
    if (throwable is HttpException && (throwable.code() == 404 || throwable.code() == 400)) {
        Completable.complete()
    } else {
        Completable.error(throwable)
    }

fun Single<List<Boolean>>.allTrue(): Single<Boolean> {
    // An empty list yields true.
    return map { it.all { x -> x } }
}

/**
 * A false value fails with the given error; true completes.
 */
fun Single<Boolean>.failIfFalse(error: Throwable): Completable {
    return flatMapCompletable { completableOrError(error, isSuccess = it) }
}

private fun completableOrError(error: Throwable, isSuccess: Boolean): Completable =
    if (isSuccess) Completable.complete() else Completable.error(error)
