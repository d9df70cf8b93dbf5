package app.board.export

import android.content.Context
import app.mitania.MitaNia
import app.mitania.ItemAssignedTo
import app.contacts.dao.ContactRepository
import app.contacts3.ContactDisplayFormatter
import app.log.DebugLog
import app.navigation.ScreenKey
import contact2.Contact

/**
 * Converter class responsible for converting Contact entities to MitaNia DTOs
 */
class MitaNiaConverter(
    private val context: Context,
    private val contactDisplayUtils: ContactDisplayFormatter,
    private val localContactRepository: ContactRepository
) {
    /**
     * Converts a Contact entity to a MitaNia DTO
     */
    fun toMitaNia(
        contact: Contact,
        formatNumber: Boolean = true,
        includeContact: Boolean = false,
        lastCallSimSubscriptionId: Int? = null,
        lastCallDate: Long? = null,
        boardItemAssigned: ItemAssignedTo?,
        boardItemCreatedAt: Long,
    ): MitaNia {
        // The contact data is parsed only when the full contact is requested and its extended data
        // is non-blank. Otherwise contactData stays null and mainContactEmailAddress falls back to
        // an empty string.
        val contactData = if (includeContact && !contact.extendedData.isBlank()) {
           localContactRepository.parseContactData(contact.extendedData)
        } else null

        val displayName = contactDisplayUtils.getPrimaryDisplayName(
            contact,
            formatNumber
        )
        DebugLog.d(ScreenKey.CONTACTS, { "getContactName $displayName contact::${contact.name}::${contact.displayName}" })

        // A contact with no phones gets an empty main number rather than null. previousNotes keeps
        // every note except the most recently updated one: notes updated at 10, 30 and 20 give
        // [20, 10], and a single note gives an empty list.
        return MitaNia(
            contactUuid = contact.uuid,
            workspaceId = contact.workspaceId,
            contact = if (includeContact) contact else null,
            contactData = contactData,
            displayName = displayName,
            fullName = contact.displayName,
            thumbnailUrl = contact.thumbnailUrl,
            avatarUri = contactDisplayUtils.getAvatar(contact),
            contactPhone = contactDisplayUtils.getContactPhone(contact),
            fullJobTitle = contact.fullJobTitle,
            bigSpammer = contact.bigSpammer,
            spamReportCount = contact.spamReportCount,
            mainContactPhoneNumber = contact.phones.firstOrNull() ?: "",
            mainContactEmailAddress = contactData?.emails?.firstOrNull()?.address ?: "",
            tags = contact.tags,
            previousNotes = contact.notes.sortedByDescending { it.updatedAt }.drop(1),
            lastNote = contact.tasks.maxByOrNull { it.updatedAt },
            tasks = contact.attrNotShow,
            archived = contact.archived,
            simSubscriptionId = lastCallSimSubscriptionId,
            lastCallTime = lastCallDate,
            createdAt = boardItemCreatedAt,
        )
    }
}
