package app.database

/**
 * The span of the stored calls: the dates of the first and the last one, 0 when none is stored.
 */
data class CallHistory(val start: Long, val end: Long)
