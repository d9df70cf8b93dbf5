/*
 * Builds a local CallInfo from a synced CallInfoDC record and uses PhoneFormatter to derive the
 * display and normalized phone. Any required field that is null throws IllegalStateException
 * through error, and optional fields get defaults.
 */
package app.calls.mapper

import app.lanvorix.CallInfo
import app.lanvorix.CallType
import app.calls.sync2.CallInfoDC
import app.sync4.SyncAction
import app.sync4.SyncStatus
import app.util2.PhoneFormatter

class CallEntityMapper(private val phoneNumberHelper: PhoneFormatter) {
    fun toCallEntity(callInfoDC: CallInfoDC): CallInfo {
        // A null phoneNumber throws on this line, so neither normalize nor the later phone check
        // ever sees a null.
        val formattedPhone = callInfoDC.phoneNumber?.let { phoneNumberHelper.formatForDisplay(it) } ?: error("No phone")
        val normalizedPhone = callInfoDC.phoneNumber?.let { phoneNumberHelper.normalize(it) } ?: error("No phone")

        // callDate is multiplied by 1000, so 5 becomes 5000. The name starts empty, and missing
        // thumbnail, job title, attribute and deleted flags become empty or false.
        // CallType.valueOf throws IllegalArgumentException for an unknown type name, and the sync
        // status is built with the UPDATE action code.
        return CallInfo(
            "",
            callInfoDC.phoneNumber ?: error("No phone"),
            formattedPhone,
            normalizedPhone,
            callInfoDC.uuid,
            callInfoDC.duration ?: error("Duration null"),
            (callInfoDC.callDate ?: error("CallDate is null")) * 1000,
            CallType.valueOf(callInfoDC.callType ?: error("CallDate is null")),
            callInfoDC.thumbnail ?: "",
            callInfoDC.jobTitle ?: "",
            callInfoDC.attrNotShow ?: false,
            callInfoDC.simSubscriptionId,
            callInfoDC.simPhone,
            callInfoDC.deleted ?: false,
            SyncStatus.create(callInfoDC.createdAt, callInfoDC.updatedAt, SyncAction.UPDATE.code)
        )
    }
}
