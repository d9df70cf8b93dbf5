/*
 * An operation's outcome: a value in Success or a Throwable in Error.
 */
package app.result

sealed class Result<T> {
    data class Success<T>(val data: T) : Result<T>()
    data class Error<T>(val throwable: Throwable) : Result<T>()
}
