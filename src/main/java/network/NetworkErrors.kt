package network

import app.di4.DebugLogger
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.HttpException

private const val TAG = "NetworkErrors"

/**
 * Logs a failed request, with its HTTP status when the server answered, and passes the error on
 * unchanged, so the caller's retry and fallback still see it.
 */
fun <T> Single<T>.handleSingleErrors(): Single<T> = doOnError(::logNetworkError)

fun Completable.handleCompletableErrors(): Completable = doOnError(::logNetworkError)

private fun logNetworkError(error: Throwable) {
    val status = (error as? HttpException)?.code()
    DebugLogger.logError(TAG, "request failed" + (status?.let { " with HTTP $it" } ?: ""), error)
}
