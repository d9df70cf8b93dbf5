package app.missedcall

/**
 * Some timestamps are in seconds, some are in milliseconds
 * We need to find out in which case it's the case, to compute a correct time, e.g. a hh:mm:ss from the timestamp
 */

// Returns a timestamp in milliseconds.
fun Long.toMillisIfSeconds() = if ("$this".length == 10) this * 1000 else this

// Returns a timestamp in seconds.
fun Long.toSecondsIfMillis() = if ("$this".length == 13) this / 1000 else this
