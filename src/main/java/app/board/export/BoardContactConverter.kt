/*
 * Builds the BoardContact that board export code works with from a Contact entity. Most fields are
 * copied straight from the contact. The display name, avatar state and phone text come from
 * ContactDisplayFormatter. Extended data is parsed through ContactRepository only when the caller
 * asks for the full contact. The converter keeps no state, so one instance can serve many
 * conversions.
 */
package app.board.export

import android.content.Context
import app.mitania.BoardContact
import app.mitania.ItemAssignedTo
import app.contacts.dao.ContactRepository
import app.contacts3.ContactDisplayFormatter
import app.log.DebugLog
import app.navigation.ScreenKey
import contact2.Contact

/**
 * Converter class responsible for converting Contact entities to BoardContact DTOs
 */
class BoardContactConverter(
    private val context: Context,
    private val contactDisplayUtils: ContactDisplayFormatter,
    private val localContactRepository: ContactRepository
) {
    /**
     * Converts a Contact entity to a BoardContact DTO
     */
    fun toBoardContact(
        contact: Contact,
        formatNumber: Boolean = true,
        includeContact: Boolean = false,
        lastCallSimSubscriptionId: Int? = null,
        lastCallDate: Long? = null,
        boardItemAssigned: ItemAssignedTo?,
        boardItemCreatedAt: Long,
    ): BoardContact {
        // Extended data is parsed only when includeContact is true and the stored string is not
        // blank. Otherwise contactData stays null, and the email below falls back to an empty
        // string.
        val contactData = if (includeContact && !contact.extendedData.isBlank()) {
           localContactRepository.parseContactData(contact.extendedData)
        } else null

        // formatNumber is passed through to the formatter, so it controls how the primary name is
        // formatted.
        val displayName = contactDisplayUtils.getPrimaryDisplayName(
            contact,
            formatNumber
        )
        DebugLog.d(ScreenKey.CONTACTS, { "getContactName $displayName contact::${contact.name}::${contact.displayName}" })

        // The notes list is ordered newest first by updatedAt and then drops the first entry. For
        // example, notes updated at 5, 9 and 7 become [7, 5]. The task is the one with the
        // greatest updatedAt, or null if there are none. normalizedPhone takes the first phone, or
        // an empty string when the list is empty.
        return BoardContact(
            contactUuid = contact.uuid,
            contactWorkspaceId = contact.workspaceId,
            contact = if (includeContact) contact else null,
            contactExtendedData = contactData,
            displayName = displayName,
            name = contact.displayName,
            thumbnailUrl = contact.thumbnailUrl,
            callerIconState = contactDisplayUtils.getAvatar(contact),
            jobTitle = contactDisplayUtils.getContactPhone(contact),
            job = contact.fullJobTitle,
            isBigSpammer = contact.bigSpammer,
            spamReportCount = contact.spamReportCount,
            normalizedPhone = contact.phones.firstOrNull() ?: "",
            email = contactData?.emails?.firstOrNull()?.address ?: "",
            tags = contact.tags,
            notes = contact.notes.sortedByDescending { it.updatedAt }.drop(1),
            task = contact.tasks.maxByOrNull { it.updatedAt },
            isDoNotShowContact = contact.attrNotShow,
            isArchivedContact = contact.isArchived,
            lastCallSimSubscriptionId = lastCallSimSubscriptionId,
            lastCallDate = lastCallDate,
            boardItemCreatedAt = boardItemCreatedAt,
        )
    }
}
