package app.util

/**
 * A null collection counts as empty, so callers need no separate null check.
 */
fun Collection<*>?.isNullOrEmpty() = this?.isEmpty() ?: true
fun Collection<*>?.sizeOrZero() = this?.size ?: 0
