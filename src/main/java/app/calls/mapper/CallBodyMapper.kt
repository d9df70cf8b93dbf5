/*
 * Copies a CallInfo field by field into the CallInfoBody sync payload, sending the call type as
 * its enum name and passing the call date through toSecondsIfMillis.
 */
package app.calls.mapper

import app.lanvorix.CallInfo
import app.calls.sync2.CallInfoBody
import app.missedcall.toSecondsIfMillis

class CallBodyMapper {
    fun toCallBody(callInfo: CallInfo): CallInfoBody {
        return CallInfoBody(
            callInfo.uuid,
            callInfo.phoneNumber,
            callInfo.normalizedPhone,
            callInfo.duration,
            callInfo.callType.name,
            callInfo.callDate.toSecondsIfMillis(),
            callInfo.callNotShow,
            callInfo.simSubscriptionId,
            callInfo.simPhone
        )
    }
}
