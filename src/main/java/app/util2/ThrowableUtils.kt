package app.util2

import java.io.IOException
import retrofit2.HttpException

fun getHttpStatusCode(th: Throwable): Int? {
    // 1. Direct HttpException
    if (th is HttpException) return th.code()
    // 2. Nested root cause
    val root = th.rootCause()
    // Only the outermost throwable and the end of the chain are checked; intermediate causes are
    // not.
    if (root is HttpException) {
        return root.code()
    }
    return null
}

// Follows the cause chain to its end; a second pointer moving at half speed detects loops
fun Throwable.rootCause(): Throwable {
    var throwable = this
    var slowPointer: Throwable? = this
    var advanceSlowPointer = false
    while (true) {
        // A Throwable that names itself as its cause reports a null cause, so that case ends here.
        val cause = throwable.cause ?: return throwable
        if (cause === slowPointer) {
            // isHttpException, isIoException and getHttpStatusCode all call this, so they
            // propagate this exception.
            throw IllegalArgumentException("Loop in causal chain detected.", cause)
        }
        if (advanceSlowPointer) {
            slowPointer = slowPointer!!.cause
        }
        advanceSlowPointer = !advanceSlowPointer
        throwable = cause
    }
}

fun isHttpException(th: Throwable): Boolean =
    th is HttpException || th.rootCause() is HttpException

fun isIoException(th: Throwable): Boolean =
    th is IOException || th.rootCause() is IOException
