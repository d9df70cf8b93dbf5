/*
 * Turns ContactItem records into the rows of a contact list screen and builds the avatar links
 * those rows show. groupContacts sorts contacts by display name, maps each one to one of three
 * ListItem row kinds, and passes the result through buildItems twice. The first pass keeps every
 * contact; the second leaves out workspace-owned rows that lack a workspace id. buildItems adds
 * placeholder rows that depend on the contacts permission, which is read once per grouping.
 * buildDeviceInfo works in the other direction, turning a device row back into a Contact.
 */
package app.contacts.ui

import ai.sync.call.R
import android.content.Context
import androidx.core.content.ContextCompat
import app.account2.joinNonEmpty as joinWords
import app.contacts5.ContactItem
import app.di3.LetterFirstComparator
import app.link.Link
import app.sync3.WorkspaceOwned
import app.sync4.SyncStatus
import app.util2.currentTimeMillis
import contact.model.ListItem
import contact2.Contact
import contact2.Geospace
import permission.PermissionChecker

/**
 * Uses the Context only to resolve the VIP border color, the comparator only for ordering, and the
 * permission checker only for placeholder rows; it keeps no state between calls.
 */
class ContactListMapper(
    private val context: Context,
    private val displayNameComparator: LetterFirstComparator,
    private val checkPermissionUseCase: PermissionChecker,
) {

    /**
     * The first of suggested name, name, number and email that has a value.
     */
    private fun buildDisplayName(contact: ContactItem): String =
        contact.suggestName.joinWords(contact.name)
            .joinWords(contact.formattedPhone)
            .joinWords(contact.emails?.firstOrNull().orEmpty())

    private fun contactsPermissionGranted(): Boolean = checkPermissionUseCase.hasContactsPermission()

    /**
     * Uppercases the first character of the name, so "bob" gives 'B'. Only an empty name falls
     * back to '#', so a name such as "5th" yields '5'.
     */
    private fun getSectionLetter(contact: ListItem.NamedContactItem): Char = contact.name.firstOrNull()?.uppercaseChar() ?: '#'

    /**
     * Picks the row kind in a fixed order. Address-book-only contacts always become DeviceContact,
     * even if they carry tags. Tagged contacts become ContactWithTags, and all others become a
     * plain Contact. Every kind uses buildDisplayName for both name and displayName.
     */
    private fun toContactItem(contact: ContactItem): ListItem.NamedContactItem {
        // The first phone becomes the row's main number, or an empty string when the list is
        // empty; the full list is still passed on.
        val phone = contact.phoneList.firstOrNull().orEmpty()
        val tags = contact.tagList
        return when {
            contact.isAddressBookOnlyContact -> {
                val displayName = buildDisplayName(contact)
                // Device rows carry the address-book lookup key and thumbnail instead of a contact
                // uuid and workspace id.
                ListItem.DeviceContact(
                    phoneList = contact.phoneList,
                    name = displayName,
                    phone = phone,
                    thumbnail = contact.thumbnail,
                    photo = createAvatarFor(contact),
                    lookupKey = contact.addressBookLookupKey,
                    displayName = displayName
                )
            }
            tags.isNotEmpty() -> {
                val displayName = buildDisplayName(contact)
                ListItem.ContactWithTags(
                    contactUuid = contact.contactUuid,
                    workspaceId = contact.contactWorkspaceId,
                    phone = phone,
                    phoneList = contact.phoneList,
                    photo = createAvatarFor(contact),
                    name = displayName,
                    isBigSpammer = contact.isBigSpammer,
                    tagList = tags,
                    isContactFromServer = contact.isContactFromServer,
                    displayName = displayName
                )
            }
            else -> {
                val displayName = buildDisplayName(contact)
                ListItem.Contact(
                    contactUuid = contact.contactUuid,
                    workspaceId = contact.contactWorkspaceId,
                    phone = phone,
                    phoneList = contact.phoneList,
                    photo = createAvatarFor(contact),
                    name = displayName,
                    isBigSpammer = contact.isBigSpammer,
                    isContactFromServer = contact.isContactFromServer,
                    displayName = displayName
                )
            }
        }
    }

    /**
     * Produces one of three layouts. With no contacts and no permission, the list holds only
     * BlankBottom. Without permission, a GiveContactsPermission row goes first. After that comes
     * every contact in the given order, or a single BlankTop when there are none. For example, two
     * contacts without permission give GiveContactsPermission, contact, contact.
     */
    private fun buildItems(
        contacts: List<ListItem.NamedContactItem>,
        hasContactsPermission: Boolean,
    ): List<ListItem> {
        val items = mutableListOf<ListItem>()
        if (contacts.isEmpty() && !hasContactsPermission) {
            items.add(ListItem.BlankBottom)
        } else {
            var lastLetter: Char? = null
            if (!hasContactsPermission) {
                items.add(ListItem.GiveContactsPermission())
            }
            if (contacts.isNotEmpty()) {
                contacts.forEach { contact ->
                    val letter = getSectionLetter(contact)
                    val compensatedName = contact.name.joinWords(" ")
                    if (lastLetter == null || letter != lastLetter) {
                        lastLetter = letter
                    }
                    // Contacts are appended in the order received, so the sort done in
                    // groupContacts becomes the list order.
                    items.add(contact)
                }
            } else {
                items.add(ListItem.BlankTop)
            }
        }
        return items
    }

    /**
     * The spammer check comes first, so a big spammer gets Link.Missing.MISSING even when it is a
     * VIP. Otherwise VIPs get a gold-bordered link and everyone else a plain Url link.
     */
    fun createAvatar(thumbnailUrl: String, name: String, isBigSpammer: Boolean, isVip: Boolean): Link {
        if (isBigSpammer) {
            return Link.Missing.MISSING
        }
        return if (isVip) {
            val gold = ContextCompat.getColor(context, R.color.gold)
            Link.UrlWithBorder(thumbnailUrl, name, gold)
        } else {
            Link.Url(thumbnailUrl, name)
        }
    }

    /**
     * A null contact yields Link.Empty.EMPTY, which is a different link from the MISSING one given
     * to spammers.
     */
    fun createAvatarFor(contact: ContactItem?): Link = if (contact == null) {
        Link.Empty.EMPTY
    } else {
        // Joins the contact's thumbnail with contactThumbnail for the URL and reuses the list's
        // display name, so the avatar label matches the row name.
        createAvatar(contact.thumbnail.joinWords(contact.contactThumbnail), buildDisplayName(contact), contact.isBigSpammer, hasVipTag(contact))
    }

    /**
     * Returns true only when some tag's text equals "Vip" ignoring case, so "VIP" and "vip" match
     * but "VIP member" does not. A null contact, a null tag list or an empty list gives false.
     */
    fun hasVipTag(contact: ContactItem?): Boolean {
        contact?.tagList?.let {
            if (it.isNotEmpty()) {
                it.forEach { tag ->
                    if (tag.text.equals("Vip", ignoreCase = true)) {
                        // forEach is inline, so this return leaves hasVipTag itself at the first
                        // match, not just the lambda.
                        return true
                    }
                }
                return false
            }
        }
        return false
    }

    /**
     * Sorting happens on the source items before mapping, and both returned lists come from the
     * same sorted sequence. They therefore share their order and differ only by the filtered rows.
     */
    fun groupContacts(contacts: List<ContactItem>): ContactsState {
        var ls = contacts.sortedWith { o1, o2 ->
            displayNameComparator.compare(buildDisplayName(o1), buildDisplayName(o2))
        }
        val namedContacts = ls.map { toContactItem(it) }
        // drops workspace-owned contacts that have no workspace id
        val namedContactsNoPrivate = namedContacts.filter { contact ->
            contact !is WorkspaceOwned || contact.workspaceId != null
        }
        // The permission is read once, so both lists get the same permission and placeholder rows.
        val hasContactsPermission = contactsPermissionGranted()
        // The first list holds every contact; the second holds only those kept by the filter
        // above.
        return ContactsState(
            buildItems(namedContacts, hasContactsPermission), buildItems(namedContactsNoPrivate, hasContactsPermission)
        )
    }

    /**
     * Fills a Contact from a device row: the row's name, thumbnail and phones, empty emails, tags
     * and notes, and no workspace, anchor or server id.
     */
    fun buildDeviceInfo(device: ListItem.DeviceContact): Contact {
        // now feeds only SyncStatus.create. createdAt and updatedAt each read the clock again, so
        // they can be later than now by the milliseconds elapsed.
        val now = currentTimeMillis()
        return Contact(
            "",
            device.name,
            "",
            device.thumbnail,
            "",
            "",
            "",
            "",
            false,
            false,
            0,
            false,
            false,
            false,
            false,
            "",
            Geospace(null, null),
            phones = device.phoneList,
            emails = emptyList(),
            tags = emptyList(),
            notes = emptyList(),
            workspaceId = null,
            createdAt = currentTimeMillis(),
            updatedAt = currentTimeMillis(),
            syncStatus = SyncStatus.create(now, now, 0),
            anchorContactId = null, serverId = null
        )
    }

    companion object
}
