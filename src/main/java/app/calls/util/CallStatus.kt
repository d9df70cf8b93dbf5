package app.calls.util

import java.util.Date

/**
 * DateRange is the only status that carries data. Its start and end are not checked against each
 * other.
 */
sealed class CallStatus {
    object Unknown : CallStatus()
    object Pending : CallStatus()
    object Regular : CallStatus()
    object Vip : CallStatus()
    object Spam : CallStatus()
    object Hidden : CallStatus()
    class DateRange(val start: Date, val end: Date) : CallStatus()
}
