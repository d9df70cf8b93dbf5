/*
 * Converts a stored call into a CallRecord, turning its duration from seconds into milliseconds.
 */
package app.calllog.list

import app.call.model.CallEvent
import app.lanvorix.LocalCall
import app.util2.intSecondsToMillis

object CallLogMapper {
    fun map(call: LocalCall): CallEvent.CallRecord {
        return CallEvent.CallRecord(call.type, call.callDate, call.duration.intSecondsToMillis())
    }

}
