/*
 * Models each kind of row a search result list can show: a note, a tag, a contact, a task, or an
 * empty placeholder. Each row carries values ready for display, with styled text as Spanned.
 */
package app.search

import android.text.Spanned
import app.link.Link
import app.note.NoteArgs
import app.tags.TagItem

/**
 * Sealed, so a when expression over it must cover all five subclasses or add an else branch.
 */
sealed class SearchResultItem {
    /**
     * contactUuid, phoneNumber and photo may be null.
     */
    class NoteItem(
        private val uuid: String,
        val contactUuid: String?,
        val phoneNumber: String?,
        val photo: String?,
        val title: String,
        val content: Spanned,
        val noteArgs: NoteArgs
    ) : SearchResultItem()

    class TagsItem(
        val tags: TagItem
    ) : SearchResultItem()

    /**
     * Text fields are Spanned, so their styling reaches the view as is. foundedField,
     * foundedSimilarField, addressBookLookupKey, workspaceId and anchorContactId may be null.
     */
    class ContactItem(
        val contactUuid: String,
        val phone: String,
        val formattedPhone: Spanned,
        val phoneList: List<String>,
        val photo: Link,
        val name: Spanned,
        val job: Spanned,
        val company: Spanned,
        val isBigSpamer: Boolean,
        val note: String,
        val spamCount: Int,
        val tagList: List<TagItem>,
        val isPhoneSearch: Boolean,
        val isContactFromServer: Boolean,
        val isAddressBookOnlyContact: Boolean,
        val isDoNotShowContact: Boolean,
        val isArchived: Boolean,
        val addressBookLookupKey: String?,
        val jobAtCompany: Spanned,
        val foundedField: Spanned?,
        val foundedSimilarField: Spanned?,
        val workspaceId: String?,
        val anchorContactId: String?
    ) : SearchResultItem()

    /**
     * dueDate is a plain String, so whoever builds the item sets its format.
     */
    class TaskItem(
        val uuid: String,
        val title: Spanned,
        val isNoteExist: Boolean,
        val isReminderExist: Boolean,
        val isRecurringExist: Boolean,
        val dueDate: String
    ) : SearchResultItem()

    /**
     * A single shared instance, since it carries no data.
     */
    object EmptyItem : SearchResultItem()
}
