/*
 * Builds one TagContactListItem for a contact linked to a tag board. It takes phone, e-mail,
 * notes, latest follow-up, tags and last-call details from that contact. The display formatter
 * supplies the avatar and the job/company line. The repository parses extended data only when no
 * e-mail is stored.
 */
package app.injection

import android.content.Context
import app.lanvorix.ContactLastCallInfo
import app.collab.talvimex.TagBoardLinkedItem
import app.contacts.dao.ContactRepository
import app.contacts3.ContactDisplayFormatter
import app.taglist.TagContactListItem
import app.tags.TagType
import app.tags.toTagItem
import collab.CollabTag

class TagContactFactory(
    private val context: Context,
    private val contactDisplayUtils: ContactDisplayFormatter,
    private val localContactRepository: ContactRepository
) {
    fun toTagContact(
        tag: CollabTag,
        tagBoardLinkedItem: TagBoardLinkedItem,
        lastCallInfo: ContactLastCallInfo?
    ): TagContactListItem {
        val contact = tagBoardLinkedItem.contact.contact
        // Becomes an empty string when there is no phone; the full phone list is still passed on
        // separately.
        val phoneNumber = contact.phones.firstOrNull() ?: ""
        // Without a stored e-mail, use the first one parsed from the contact's extended data
        val email = contact.emails.firstOrNull() ?: contact.extendedData
            .takeIf { it.isNotBlank() }
            ?.let { localContactRepository.parseContactData(it).emails }
            ?.firstOrNull()
            ?.address

        val totalContactNotes = contact.notes

        // Only the last note is shown, and an empty notes list gives "".
        val personalNotes = totalContactNotes.lastOrNull()
        val notesContent = personalNotes?.content ?: ""

        val totalContactFollowups = contact.tasks
        // Picks the task with the greatest updatedAt, or null when the contact has no tasks.
        val latestFollowUp = totalContactFollowups.maxByOrNull { followUp ->
            followUp.updatedAt
        }

        // Every contact tag is mapped as a SpaceType tag item.
        val tags = contact.tags.map { it.toTagItem(TagType.SpaceType) }

        // Arguments are positional, so their order must match the TagContactListItem constructor;
        // a null lastCallInfo leaves the SIM id and call date null.
        return TagContactListItem(
            tag,
            contact.uuid,
            phoneNumber,
            contact.phones,
            contactDisplayUtils.getAvatar(contact),
            contact.name,
            contact.jobTitle,
            contact.company,
            contact.isBigSpammer,
            notesContent,
            latestFollowUp,
            contact.spamReportCount,
            tags,
            contact.attrNotShow,
            contact.isArchived,
            contact.addressBookContactLookupKey,
            contactDisplayUtils.formatJobAndCompany(contact.jobTitle, contact.company),
            contact.workspaceId,
            email,
            lastCallInfo?.lastCallSimSubscriptionId,
            lastCallInfo?.lastCallDate,
            contact.displayName,
            tagBoardLinkedItem.createdAt
        )
    }
}
