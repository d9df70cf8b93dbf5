/*
 * Converts calls between the domain CallInfo, the stored CallInfoDTO and the CallInfoBody sync
 * payload. toCallInfoDto and map go in the two directions between CallInfo and CallInfoDTO: the
 * sync status is flattened into a SyncStatusDTO on the way in and rebuilt with toSyncStatus on the
 * way out. fromCallBody turns an incoming payload into a new DTO, and it is the only method that
 * calls PhoneFormatter.
 */
package app.calls.mapper

import ai.sync.calls.calls.data.local.CallInfoDTO
import app.lanvorix.CallInfo
import app.lanvorix.CallType
import app.calls.sync2.CallInfoBody
import app.missedcall.toSecondsIfMillis
import app.sync5.SyncStatusDTO
import app.sync5.toSyncStatus
import app.util2.PhoneFormatter
import app.util2.currentTimeMillis

class CallInfoMapper(private val phoneNumberHelper: PhoneFormatter) {

    /**
     * The call type is stored as its enum name and the date goes through toSecondsIfMillis.
     * Created time, updated time, state code and synced flag are copied from the CallInfo into
     * SyncStatusDTO.
     */
    fun toCallInfoDto(callInfo: CallInfo): CallInfoDTO {
        return CallInfoDTO(
            callInfo.uuid,
            callInfo.thumbnail,
            callInfo.jobTitle,
            callInfo.duration,
            callInfo.name,
            callInfo.formattedPhone,
            callInfo.normalizedPhone,
            callInfo.phoneNumber,
            callInfo.callType.name,
            callInfo.callDate.toSecondsIfMillis(),
            callInfo.callNotShow,
            callInfo.deleted,
            callInfo.simSubscriptionId,
            callInfo.simPhone,
            SyncStatusDTO(
                callInfo.createdAt,
                callInfo.updatedAt,
                callInfo.syncStatus.state.code,
                callInfo.syncStatus.synced
            )
        )
    }

    /**
     * Null name and phone fields become empty strings through orEmpty, and the date passes through
     * toSecondsIfMillis again. CallType.valueOf throws IllegalArgumentException when type is not a
     * CallType name.
     */
    fun map(callInfoDTO: CallInfoDTO): CallInfo {
        return CallInfo(
            callInfoDTO.name.orEmpty(),
            callInfoDTO.phoneNumber.orEmpty(),
            callInfoDTO.formattedPhone.orEmpty(),
            callInfoDTO.normalizedPhone.orEmpty(),
            callInfoDTO.uuid,
            callInfoDTO.duration,
            callInfoDTO.callDate.toSecondsIfMillis(),
            CallType.valueOf(callInfoDTO.type),
            callInfoDTO.thumbnail.orEmpty(),
            callInfoDTO.jobTitle.orEmpty(),
            callInfoDTO.isAttrNotShow,
            callInfoDTO.simSubscriptionId,
            callInfoDTO.simNumber,
            callInfoDTO.isDeleted,
            callInfoDTO.syncStatus.toSyncStatus()
        )
    }

    /**
     * The DTO gets an empty thumbnail, job title and name, deleted set to false and a null
     * simPhone. Only the formatted phone is computed; the normalized phone comes straight from the
     * payload.
     */
    fun fromCallBody(callBody: CallInfoBody): CallInfoDTO {
        // One reading serves as both the created and the updated time, so the new row starts with
        // equal values, a state code of 0 and synced set to false.
        val currentTime = currentTimeMillis()
        return CallInfoDTO(
            callBody.uuid,
            "",
            "",
            callBody.duration,
            "",
            phoneNumberHelper.formatForDisplay(callBody.phoneNumber),
            callBody.normalizedPhone,
            callBody.phoneNumber,
            callBody.type,
            callBody.callDate,
            callBody.attrNotShow,
            false,
            callBody.simSubscriptionId,
            null,
            SyncStatusDTO(currentTime, currentTime, 0, false)
        )
    }
}
