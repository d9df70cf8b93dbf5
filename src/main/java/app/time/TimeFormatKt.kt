package app.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * These epoch milliseconds as a local date and time, for the log.
 */
fun Long.formatTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(this))
