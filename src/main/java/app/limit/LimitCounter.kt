/*
 * consumeAttempt reports whether an attempt limit has been reached.
 */
package app.limit

interface LimitCounter {
    fun consumeAttempt(change: Boolean): Boolean
}
