/*
 * Holds one contact search result with its phone numbers, its name, job title and company in
 * several variants, thumbnails, tags, spam data, visibility flags and optional address book
 * fields. Its uuid and identifier both equal contactUuid, which satisfies SyncWorkspace.
 */
package app.search3

import app.sync3.SyncWorkspace
import app.tags.Tag

data class SearchContactItem(
    val contactUuid: String,
    val phone: String,
    val phoneList: List<String>,
    val formattedPhone: String,
    override val name: String,
    val contactName: String,
    val suggestName: String,
    val jobTitle: String,
    val suggestJobTitle: String,
    val company: String,
    val suggestCompany: String,
    val thumbnail: String,
    val contactThumbnail: String,
    val tagList: List<Tag>,
    val isBigSpammer: Boolean,
    val note: String,
    val spamCount: Int,
    val isContactFromServer: Boolean = false,
    val isAddressBookOnlyContact: Boolean = false,
    val isDoNotShowContact: Boolean = false,
    val isDeleted: Boolean = false,
    val isArchived: Boolean = false,
    val addressBookLookupKey: String? = null,
    val emails: List<String>? = null,
    val addresses: List<String>? = null,
    val websites: List<String>? = null,
    override val workspaceId: String?,
    val anchorContactId: String?,
    val isFirstContactCall: Boolean = false
) : SyncWorkspace {
    override val uuid: String = contactUuid
    val identifier: String = contactUuid
    /**
     * The SyncWorkspace title comes from anchorContactId rather than from any name field, so it is
     * null whenever no anchor contact id is given.
     */
    override val title: String? = anchorContactId
}
