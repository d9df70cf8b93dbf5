package app.calls.mapper

import android.content.Context
import app.calls.dao.ExtendedAggregatedCall
import app.calls.dao.ExtendedCall
import app.lanvorix.CallType
import app.lanvorix.LocalCall
import app.notes.mapping.ContactNoteMapper
import contacts2.SimpleDeviceContact
import mapping.ModelMapper

/**
 * Both methods fill LocalCall the same way, except for callCount and statusName. Device contact
 * avatar and name fall back to "". Nullable caller fields fall back to "", false or 0. isContact
 * is always null.
 */
class ContactMapper(private val context: Context) {
    /**
     * callCount comes from the aggregated group, and statusName is the board column name, or null
     * when there is no column.
     */
    fun toContact(contactGroup: ExtendedAggregatedCall, simpleDeviceContact: SimpleDeviceContact?): LocalCall {
        val call = contactGroup.call

        return LocalCall(
            uuid = call.uuid,
            contactUuid = call.contactUuid,
            contactAnchorUuid = call.contactAnchorUuid,
            contactWorkspaceId = call.contactWorkspaceId,
            contactAssignedToId = call.contactAssignedToId,
            contactAssignedToEmail = call.contactAssignedToEmail,
            contactEmail = contactGroup.emails.firstOrNull()?.email,
            contactAssignedToFullName = call.contactAssignedToFullName,
            avatar = simpleDeviceContact?.avatar ?: "",
            jobTitle = call.jobTitle,
            duration = call.callDuration,
            name = simpleDeviceContact?.name ?: "",
            callerSuggestName = call.callerSuggestName ?: "",
            callerName = call.callerName ?: "",
            formattedPhone = call.formattedPhone,
            normalizedPhone = call.normalizedPhone,
            phoneNumber = call.phoneNumber,
            callType = CallType.valueOf(call.callType),
            callDate = call.callDate * 1000,
            callerJobTitle = call.callerJobTitle ?: "",
            thumbnail = call.callerThumbnail ?: "",
            callerIsBigSpammer = call.callerIsBigSpammer ?: false,
            callerSpamReportCount = call.callerSpamReportCount ?: 0,
            callerSuggestJobTitle = call.callerSuggestJobTitle ?: "",
            callerAttrsSpammer = call.callerAttrsSpammer ?: false,
            contactTagDTO = contactGroup.tags.map { ModelMapper.instance.map(it) },
            contactNotes = contactGroup.notes.map { ContactNoteMapper.instance.toNote(it) },
            isContact = null,
            callCount = contactGroup.callCount,
            firstCallDate = call.callDate * 1000,
            isContactFromServer = simpleDeviceContact == null && call.hasData(),
            isDoNotShowContact = call.callerIsDoNotShow ?: false,
            isArchived = call.callerIsArchived ?: false,
            netNumberForSwitchSimMode = call.callNotShow,
            statusName = contactGroup.boardColumn?.columnName,
            simSubscriptionId = call.simSubscriptionId,
            simNumber = call.simNumber
        )
    }

    /**
     * Unlike toContact, callCount is callTotalCount or 1 when that is null. statusName is not set
     * here.
     */
    fun toContactFromRelation(contactRelation: ExtendedCall, simpleDeviceContact: SimpleDeviceContact?): LocalCall {
        val call = contactRelation.call
        return LocalCall(
            uuid = call.uuid,
            contactUuid = call.contactUuid,
            contactAnchorUuid = call.contactAnchorUuid,
            contactWorkspaceId = call.contactWorkspaceId,
            contactAssignedToId = call.contactAssignedToId,
            contactAssignedToEmail = call.contactAssignedToEmail,
            contactEmail = contactRelation.emails.firstOrNull()?.email,
            contactAssignedToFullName = call.contactAssignedToFullName,
            avatar = simpleDeviceContact?.avatar ?: "",
            jobTitle = call.jobTitle,
            duration = call.callDuration,
            name = simpleDeviceContact?.name ?: "",
            callerSuggestName = call.callerSuggestName ?: "",
            callerName = call.callerName ?: "",
            formattedPhone = call.formattedPhone,
            normalizedPhone = call.normalizedPhone,
            phoneNumber = call.phoneNumber,
            callType = CallType.valueOf(call.callType),
            callDate = call.callDate * 1000,
            callerJobTitle = call.callerJobTitle ?: "",
            thumbnail = call.callerThumbnail ?: "",
            callerIsBigSpammer = call.callerIsBigSpammer ?: false,
            callerSpamReportCount = call.callerSpamReportCount ?: 0,
            callerSuggestJobTitle = call.callerSuggestJobTitle ?: "",
            callerAttrsSpammer = call.callerAttrsSpammer ?: false,
            contactTagDTO = contactRelation.tags.map { ModelMapper.instance.map(it) },
            contactNotes = contactRelation.notes.map { ContactNoteMapper.instance.toNote(it) },
            isContact = null,
            callCount = call.callTotalCount ?: 1,
            firstCallDate = call.callDate * 1000,
            isContactFromServer = simpleDeviceContact == null && call.hasData(),
            isDoNotShowContact = call.callerIsDoNotShow ?: false,
            isArchived = call.callerIsArchived ?: false,
            netNumberForSwitchSimMode = call.callNotShow,
            simSubscriptionId = call.simSubscriptionId,
            simNumber = call.simNumber
        )
    }
}
