/*
 * Starts suspend blocks directly in the calling thread, without a dispatcher.
 * startCoroutineUndispatched calls the block as a plain function and resumes the completion with
 * its result or failure unless it suspended. undispatchedResult does the same for a
 * ScopeCoroutine, but returns the outcome to its caller as a value, a rethrown cause or
 * COROUTINE_SUSPENDED.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.intrinsics

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

// Runs the block at once in the calling thread, under the completion's thread context.
public fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    // The continuation returned by probeCoroutineCreated receives every result below, so debug
    // probes track this coroutine.
    val actual = probeCoroutineCreated(completion)
    val value: Any? = try {
        val context = completion.context
        val result = updateThreadContext(context, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, actual)
        } finally {
            // Restored in finally so the thread context is put back even when the block throws.
            restoreThreadContext(context, result)
        }
    } catch (t: Throwable) {
        actual.resumeWith(Result.failure(t))
        return
    }
    // A suspended block resumes the completion itself later, so nothing is delivered here.
    if (value === COROUTINE_SUSPENDED) return
    actual.resumeWith(Result.success(value as T))
}

internal fun <T, R> ScopeCoroutine<T>.undispatchedResult(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (t: Throwable) {
        CompletedExceptionally(t)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // Completes this coroutine with the block's result unless children are still running.
    val makeCompleting = makeCompletingOnce(result)
    return when {
        makeCompleting === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        makeCompleting is CompletedExceptionally -> throw makeCompleting.cause
        else -> makeCompleting.unboxState()
    }
}
