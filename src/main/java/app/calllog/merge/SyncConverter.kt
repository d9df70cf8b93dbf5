/*
 * Maps server call records, device call-log entries and merged caller data into local DTOs and
 * upload bodies. Phone numbers pass through phoneNumberHelper.normalize. Missing inputs fall back
 * to empty strings, zero, false or the current time, so no output field needed by the DTOs is left
 * null except the nullable ones. toContactDTO merges the server contact, the device contact and
 * the caller list using a fixed priority per field.
 */
package app.calllog.merge

import ai.sync.calls.calls.data.local.CallInfoDTO
import ai.sync.calls.common.data.contacts.converter.ContactExtendedRemoteDataConverter
import ai.sync.calls.common.data.contacts.local.ContactDTO
import app.account2.orIfEmpty
import app.calls.di2.isValidThumbnailUrl
import app.calls.sync2.CallInfoBody
import app.calls.sync2.CallInfoDC
import app.lanvorix.CallType
import app.lanvorix.DeviceCallInfo
import app.di.caller.CallerInfo
import app.missedcall.toSecondsIfMillis
import app.sim.SimCardManager
import app.sync5.SyncStatusDTO
import app.util2.PhoneFormatter
import app.util2.currentTimeMillis
import java.util.UUID

class SyncConverter(
    val phoneNumberHelper: PhoneFormatter,
    private val extendedDataConverter: ContactExtendedRemoteDataConverter,
    private val simCardManager: SimCardManager,
) {

    private fun toCallInfoDTO(data: CallInfoDC): CallInfoDTO {
        // formattedPhone takes the incoming normalizedPhone as is. normalizedPhone is recomputed
        // from the raw phone number.
        return CallInfoDTO(
            uuid = data.uuid,
            formattedPhone = data.normalizedPhone.orEmpty(),
            phoneNumber = data.phoneNumber.orEmpty(),
            normalizedPhone = phoneNumberHelper.normalize(data.phoneNumber.orEmpty()),
            duration = data.duration ?: 0,
            type = data.callType ?: CallType.NONE.toString(),
            callDate = data.callDate ?: 0L,
            isAttrNotShow = data.attrNotShow == true,
            syncStatus = SyncStatusDTO(
                data.createdAt,
                data.updatedAt,
                1,
                true
            )
        )
    }

    /**
     * Builds an upload body from a device call-log entry. It generates a new random uuid on every
     * call, so converting the same entry twice gives two different uuids. The date is passed
     * through toSecondsIfMillis, and a missing date becomes 0.
     */
    fun toCallLogEntry(source: DeviceCallInfo): CallInfoBody {
        val phone = source.phone.orEmpty()
        // When no SIM matches phoneAccountId, both simSubscriptionId and simPhone are left null.
        val simCard = simCardManager.findSimCard(source.phoneAccountId)
        return CallInfoBody(
            uuid = UUID.randomUUID().toString(),
            phoneNumber = phone,
            normalizedPhone = phoneNumberHelper.normalize(phone),
            duration = source.duration ?: 0,
            type = source.type.toString(),
            callDate = (source.date ?: 0L).toSecondsIfMillis(),
            attrNotShow = false,
            simSubscriptionId = simCard?.subscriptionId,
            simPhone = simCard?.number?.let { phoneNumberHelper.normalize(it) }
        )
    }

    fun toCallInfoDTOs(data: List<CallInfoDC>): List<CallInfoDTO> {
        return data.map(::toCallInfoDTO)
    }

    /**
     * Treats null as 0, so comparing null with 3 gives -3 and null sorts as the smallest count.
     */
    private fun compareNullableInts(a: Int?, b: Int?): Int {
        return (a ?: 0) - (b ?: 0)
    }

    /**
     * Applies property to every caller in list order and returns the first value that is neither
     * null nor empty, or "" when none is. For example, names null, "" and "Ann" give "Ann".
     */
    private fun firstNonEmptyValue(list: List<CallerInfo>, property: (CallerInfo) -> String?): String {
        return list.map(property).firstOrNull { !it.isNullOrEmpty() }.orEmpty()
    }

    /**
     * Field priority works as follows. uuid comes from the server, then the local contact, then a
     * random value. name comes from the server, then the device, then the first caller name.
     * thumbnail comes from the device avatar, then a caller thumbnail, then the server thumbnail
     * only if isValidThumbnailUrl accepts it. spamReportCount is the maximum across callers, with
     * null counted as 0; for example null, 5 and 2 give 5, and an empty list gives 0.
     */
    fun toContactDTO(source: CallerContact): ContactDTO {
        // first caller with a non-empty country gives country and region
        val firstNonEmptyRegionCountry = source.callers.firstOrNull { !it.geospace?.country.isNullOrEmpty() }
        // Country and region are both taken from the same caller. Region can therefore be null
        // even when a later caller has one.
        val callerRegionAndCountry = firstNonEmptyRegionCountry?.geospace
        val localContact = source.localContact
        val contact = source.contact // nullable
        val deviceContact = source.deviceContact // nullable

        // One timestamp is read up front so that createdAt and updatedAt get the same fallback
        // value when the server contact lacks them.
        val currentTime = currentTimeMillis()
        val callers = source.callers
        return ContactDTO(
            workspaceId = contact?.workspaceId,//workspaceID is nullable.
            uuid = contact?.uuid ?: localContact?.uuid ?: UUID.randomUUID().toString(),
            serverId = contact?.id ?: localContact?.contact?.serverId,
            name = (contact?.name.orEmpty()) orIfEmpty (deviceContact?.name.orEmpty()) orIfEmpty firstNonEmptyValue(callers) { it.name },
            suggestName = contact?.suggestionName.orEmpty(),
            jobTitle = contact?.jobTitle orIfEmpty firstNonEmptyValue(callers) { it.jobTitle },
            suggestJobTitle = contact?.suggestionJobTitle.orEmpty(),
            company = contact?.company orIfEmpty firstNonEmptyValue(callers) { it.company },
            suggestCompany = contact?.suggestionCompany.orEmpty(),
            thumbnailUrl = deviceContact?.avatar orIfEmpty firstNonEmptyValue(callers) { it.thumbnail } orIfEmpty contact?.thumbnail?.takeIf { isValidThumbnailUrl(it) }.orEmpty(),
            isBigSpammer = callers.map { it.bigSpammer }.any { it == true },
            spamReportCount = callers.map { it.spamReportCount }.maxWithOrNull { a, b -> compareNullableInts(a, b) } ?: 0,
            country = callerRegionAndCountry?.country,
            region = callerRegionAndCountry?.region,
            attrSpammer = contact?.isSpammer == true,
            attrNotShow = contact?.notShow == true,
            isAttrNotSync = false,
            extendedData = contact?.let { extendedDataConverter.toExtendedDataHex(it) }.orEmpty(),
            isArchived = contact?.isArchived ?: false,
            anchorContactId = null,
            createdAt = contact?.createdAt ?: currentTime,
            updatedAt = contact?.updatedAt ?: currentTime
        )
    }
}
