package app.account2

import app.missedcall.toMillisIfSeconds
import java.util.Date

/** The date of a timestamp given in seconds or in milliseconds. */
fun Long.toDate(): Date = Date(toMillisIfSeconds())
