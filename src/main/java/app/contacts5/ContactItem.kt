/*
 * Holds one contact row for display, joining the server contact with its matched device contact,
 * and acts as a SyncWorkspace through its uuid, workspace id and title.
 */
package app.contacts5

import app.sync3.SyncWorkspace
import app.tags.TagItem

/**
 * ContactItemMapper puts the first phone number, or an empty string, into both phone and
 * formattedPhone; contactName and contactThumbnail stay empty when no device contact matched.
 */
data class ContactItem(
    val contactUuid: String,
    val contactWorkspaceId: String?,
    val contactAnchorId: String?,

    val phone: String,
    val phoneList: List<String>,
    val formattedPhone : String,
    override val name: String,
    val contactName: String,
    val suggestName: String,
    val thumbnail: String,
    val contactThumbnail: String,
    val isBigSpammer: Boolean,

    val tagList: List<TagItem>,

    val isAddressBookOnlyContact: Boolean,
    val isContactFromServer: Boolean,
    val isDoNotShowContact: Boolean,

    val addressBookLookupKey: String?,
    val emails: List<String>?
) : SyncWorkspace {

    /**
     * These SyncWorkspace members come from the contact fields: title is the anchor id. name3
     * repeats the uuid.
     */
    override val uuid = contactUuid
    override val workspaceId = contactWorkspaceId
    override val title = contactAnchorId
    val name3 = contactUuid
}
