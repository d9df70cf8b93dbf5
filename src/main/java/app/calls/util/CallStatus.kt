package app.calls.util

import java.util.Date

/**
 * Dates is the only status that carries data. Its start and end are not checked against each
 * other.
 */
sealed class CallStatus {
    object None : CallStatus()
    object Incoming : CallStatus()
    object Outgoing : CallStatus()
    object Missed : CallStatus()
    object Call : CallStatus()
    object Calls : CallStatus()
    class Dates(val start: Date, val end: Date) : CallStatus()
}
