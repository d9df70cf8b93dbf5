/*
 * Defines the closed set of list row kinds: contacts, notes, tasks and tags, each a data class so
 * rows compare by value. Because ListItem is sealed, a when over it can cover all four variants
 * without an else branch.
 */
package app.item

import app.link.Link
import app.note.NoteType
import app.tags.TagItem

sealed class ListItem {
    data class Contact(
        val contactUuid: String,
        val photo: Link,
        val phone: String,
        val formattedPhone: String,
        val phoneList: List<String>,
        val name: String,
        val job: String,
        val company: String,
        val note: String,
        val spamCount: Int,
        val isBigSpammer: Boolean,
        val tagList: List<TagItem>,
        val isPhoneSearch: Boolean,
        val isContactFromServer: Boolean,
        val isAddressBookOnlyContact: Boolean,
        val addressBookLookupKey: String?,
        val isDoNotShowContact: Boolean,
        private val isDeleted: Boolean,
        val isArchived: Boolean,
        val foundedField: String?,
        val foundedSimilarField: String?,
        override val workspaceId: String?,
        val anchorContactId: String?,
    ) : ListItem(), AvailableOnPremise {
        /**
         * These overrides for AvailableOnPremise derive uuid and contactId from contactUuid and
         * title from anchorContactId; being body properties, they stay out of equals and hashCode.
         */
        override val uuid: String = contactUuid
        override val contactId: String = contactUuid
        override val title: String? = anchorContactId
    }

    /**
     * Private searchQuery still counts in equals, hashCode and copy, so notes differing only in it
     * are unequal.
     */
    data class Note(
        val uuid: String,
        val contactUuid: String?,
        val phone: String?,
        val photo: String?,
        val name: String?,
        val content: String,
        val rawContent: String,
        private val searchQuery: String,
        val updatedAt: Long,
        val createdAt: Long,
        val type: NoteType,
    ) : ListItem()

    data class Task(
        val uuid: String,
        val title: String,
        val note: String,
        val isReminderExist: Boolean,
        val isRecurringExist: Boolean,
        val dueDate: Long,
    ) : ListItem()

    data class Tag(
        val tag: TagItem,
    ) : ListItem()
}
