/*
 * Turns joined call rows into LocalCall items for display. Each row carries its emails, tags,
 * notes and, for the aggregated form, a board column, and it may be paired with a matching device
 * contact. The call row supplies identity, phone, timing and caller attributes, and the device
 * contact supplies only the displayed name and avatar. Tags and notes are converted one by one
 * through ModelMapper and ContactNoteMapper. A call counts as coming from the server only when no
 * device contact was found and hasData reports caller details on the row.
 */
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
 * Both methods fill LocalCall the same way, except for count and label. Device contact
 * avatar and name fall back to "". Nullable caller fields fall back to "", false or 0. task
 * is always null.
 */
class ContactMapper(private val context: Context) {
    /**
     * count comes from the aggregated group, and label is the board column name, or null
     * when there is no column.
     */
    fun toContact(contactGroup: ExtendedAggregatedCall, simpleDeviceContact: SimpleDeviceContact?): LocalCall {
        // All fields except emails, tags, notes, count and label are read from this inner call
        // row.
        val call = contactGroup.call

        // contactEmail takes the first email and is null when the list is empty. callDate and
        // firstCallDate are both the stored date times 1000, so 5 gives 5000. CallType.valueOf
        // throws IllegalArgumentException for an unknown callType string. isContactFromServer is
        // false whenever a device contact is passed, whatever the row holds.
        return LocalCall(
            uuid = call.uuid,
            contactUuid = call.contactUuid,
            contactAnchorId = call.contactAnchorUuid,
            contactWorkspaceId = call.contactWorkspaceId,
            contactAssignedId = call.contactAssignedToId,
            contactAssignedEmail = call.contactAssignedToEmail,
            contactEmail = contactGroup.emails.firstOrNull()?.email,
            contactAssignedFullName = call.contactAssignedToFullName,
            contactThumbnail = simpleDeviceContact?.avatar ?: "",
            jobTitle = call.jobTitle,
            duration = call.duration,
            contactName = simpleDeviceContact?.name ?: "",
            callerSuggestName = call.callerSuggestName ?: "",
            callerName = call.callerName ?: "",
            formattedPhone = call.formattedPhone,
            normalizedPhone = call.normalizedPhone,
            phoneNumber = call.phoneNumber,
            type = CallType.valueOf(call.callType),
            callDate = call.callDate * 1000L,
            callerJobTitle = call.callerJobTitle ?: "",
            callerThumbnail = call.callerThumbnail ?: "",
            callerIsBigSpammer = call.callerIsBigSpammer ?: false,
            callerSpamReportCount = call.callerSpamReportCount ?: 0,
            callerSuggestJobTitle = call.callerSuggestJobTitle ?: "",
            callerAttrsSpammer = call.callerAttrsSpammer ?: false,
            tags = contactGroup.tags.map { ModelMapper.map(it) },
            noteItems = contactGroup.notes.map { ContactNoteMapper.toNote(it) },
            task = null,
            count = contactGroup.count,
            firstCallDate = call.callDate * 1000L,
            isContactFromServer = simpleDeviceContact == null && call.hasData(),
            isDoNotShowContact = call.callerIsDoNotShow ?: false,
            isArchivedContact = call.callerIsArchived ?: false,
            notShow = call.notShow,
            label = contactGroup.boardColumn?.columnName,
            simSubscriptionId = call.simSubscriptionId,
            simNumber = call.simNumber
        )
    }

    /**
     * Unlike toContact, count is callTotalCount or 1 when that is null. label is not set
     * here.
     */
    fun toContactFromRelation(contactRelation: ExtendedCall, simpleDeviceContact: SimpleDeviceContact?): LocalCall {
        // The call row supplies everything here except emails, tags and notes, including the
        // fallback count.
        val call = contactRelation.call
        // Apart from count and the missing label, the fields are filled exactly as in toContact,
        // so a change to one mapping usually has to be mirrored in the other. For example,
        // callTotalCount 4 gives a count of 4 and null gives 1, and callDate 5 still becomes 5000
        // for both date fields.
        return LocalCall(
            uuid = call.uuid,
            contactUuid = call.contactUuid,
            contactAnchorId = call.contactAnchorUuid,
            contactWorkspaceId = call.contactWorkspaceId,
            contactAssignedId = call.contactAssignedToId,
            contactAssignedEmail = call.contactAssignedToEmail,
            contactEmail = contactRelation.emails.firstOrNull()?.email,
            contactAssignedFullName = call.contactAssignedToFullName,
            contactThumbnail = simpleDeviceContact?.avatar ?: "",
            jobTitle = call.jobTitle,
            duration = call.duration,
            contactName = simpleDeviceContact?.name ?: "",
            callerSuggestName = call.callerSuggestName ?: "",
            callerName = call.callerName ?: "",
            formattedPhone = call.formattedPhone,
            normalizedPhone = call.normalizedPhone,
            phoneNumber = call.phoneNumber,
            type = CallType.valueOf(call.callType),
            callDate = call.callDate * 1000L,
            callerJobTitle = call.callerJobTitle ?: "",
            callerThumbnail = call.callerThumbnail ?: "",
            callerIsBigSpammer = call.callerIsBigSpammer ?: false,
            callerSpamReportCount = call.callerSpamReportCount ?: 0,
            callerSuggestJobTitle = call.callerSuggestJobTitle ?: "",
            callerAttrsSpammer = call.callerAttrsSpammer ?: false,
            tags = contactRelation.tags.map { ModelMapper.map(it) },
            noteItems = contactRelation.notes.map { ContactNoteMapper.toNote(it) },
            task = null,
            count = call.callTotalCount ?: 1,
            firstCallDate = call.callDate * 1000L,
            isContactFromServer = simpleDeviceContact == null && call.hasData(),
            isDoNotShowContact = call.callerIsDoNotShow ?: false,
            isArchivedContact = call.callerIsArchived ?: false,
            notShow = call.notShow,
            simSubscriptionId = call.simSubscriptionId,
            simNumber = call.simNumber
        )
    }
}
