/*
 * Models a call as either a typed, dated, timed record or unknown.
 */
package app.call.model

import app.lanvorix.CallType

sealed class CallEvent {

    class CallRecord(
        val callType: CallType,
        val date: Long,
        val duration: Long
    ) : CallEvent()

    object CallUnknown : CallEvent()

}
