/*
 * Starts coroutines through their interceptor in cancellable mode. If starting throws,
 * resumeWithException hands the failure to a continuation and then rethrows it, so both that
 * continuation and the caller see it.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package coroutine.intrinsics

import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

// Hands the failure to the continuation, then rethrows it to the caller.
private fun resumeWithException(
    continuation: Continuation<*>,
    exception: Throwable
) {
    continuation.resumeWith(Result.failure(exception))
    throw exception
}

public fun Continuation<Unit>.startCoroutineCancellable(fromCoroutine: Continuation<*>) {
    try {
        intercepted()
            .resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // The failure is reported to fromCoroutine, not to the continuation that was being
        // started.
        resumeWithException(fromCoroutine, e)
    }
}

public fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        // Creates the coroutine without an interceptor, then wraps it with the context's
        // interceptor before the first resume with Unit, passing onCancellation along.
        createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}
