/*
 * Turns contact records into the rows of a contact list split into letter sections, and builds
 * avatars for them. groupBySection filters, de-duplicates and sorts the input, maps each record to
 * an address-book row or a contact row, and inserts dividers where the first letter changes. A
 * row's display name and its avatar label come from the same fallback chain. toCallInfo works the
 * other way, building a new Contact from an address-book row.
 */
package app.inject.data

import ai.sync.call.R
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.text.toSpanned
import app.account2.normalizeSpaces
import app.contacts5.ContactItem
import app.contacts7.ContactListItem
import app.di3.LetterFirstComparator
import app.link.Link
import app.sync4.SyncStatus
import app.util2.currentTimeMillis
import contact2.Contact
import contact2.Geospace
import java.util.UUID

class ContactListMapper(
    private val context: Context,
    private val displayNameComparator: LetterFirstComparator,
) {

    /**
     * Groups contacts by first letter and returns a flat list with section dividers.
     */
    fun groupBySection(contacts: List<ContactItem>): List<ContactListItem> {
        // Rows without phones or with a blank display name are dropped, so every item has a phone
        // and a non-empty name. Duplicates by contactUuid then keep the first remaining occurrence.
        val items = contacts
            .filter { it.phoneList.isNotEmpty() && it.displayName().isNotBlank() }
            .distinctBy { it.contactUuid }
            .sortedWith { first, second ->
                displayNameComparator.compare(first.displayName(), second.displayName())
            }
            .map { it.toContactListItem() }

        val flatList = mutableListOf<ContactListItem>()

        // Section letter of the current run; null until the first item is seen.
        var lastLetter: Char? = null
        // Normalized name of the first item in the current section; because it starts null, no
        // divider comes before the first section.
        var lastItemLetters: String? = null

        if (items.isNotEmpty()) {
            items.forEach { item ->
                val firstLetter = item.sectionLetter()
                // Only the divider text is space-normalized; the section letter comes from the raw
                // name.
                val itemLetters = item.displayName.toString().normalizeSpaces(" ")

                // Example with sorted names Alex, Anna, Bob: Alex opens section A, Anna is added
                // directly, and Bob switches to B, so Divider("Alex", "Alex") goes in before Bob.
                // The result is Alex, Anna, Divider, Bob, with nothing after the last section.
                if (lastLetter == null || firstLetter != lastLetter) {
                    // A divider carrying the previous section's text is placed between sections
                    if (lastItemLetters != null) {
                        val header = lastItemLetters ?: " "
                        flatList.add(ContactListItem.Divider(header, header))
                    }
                    lastLetter = firstLetter
                    lastItemLetters = itemLetters
                }
                flatList.add(item)
            }
        }
        return flatList
    }

    /**
     * Each call gets a random UUID. Creation, update and both sync timestamps share one current
     * time. Phones come from the row, and every other field is empty, false or null.
     */
    fun toCallInfo(device: ContactListItem.DeviceContact): Contact {
        val currentMillis = currentTimeMillis()
        return Contact(
            uuid = UUID.randomUUID().toString(),
            name = device.displayName.toString(),
            suggestName = "",
            thumbnailUrl = device.thumbnail,
            anchorContactId = "",
            jobTitle = "",
            suggestJobTitle = "",
            company = "",
            isBigSpammer = false,
            isPersonal = false,
            spamReportCount = 0,
            attrNotShow = false,
            isArchived = false,
            hasMeetings = false,
            attrSpammer = false,
            addressBookContactLookupKey = "",
            geospace = Geospace(null, null),
            tags = emptyList(),
            phones = device.phoneList,
            emails = emptyList(),
            extendedData = "",
            suggestCompany = "",
            createdAt = currentMillis,
            updatedAt = currentMillis,
            syncStatus = SyncStatus.create(currentMillis, currentMillis, 0),
            notes = emptyList(), workspaceId = null, serverId = null
        )
    }

    /**
     * Branch order sets priority: a big spammer gets the missing avatar even when tagged VIP.
     */
    fun createAvatar(
        thumbnailUrl: String,
        name: String,
        isBigSpammer: Boolean,
        isVip: Boolean
    ): Link {
        return when {
            isBigSpammer -> Link.Missing.MISSING
            isVip -> {
                Link.UrlWithBorder(
                    url = thumbnailUrl,
                    name = name,
                    borderColor = ContextCompat.getColor(context, R.color.gold),
                )
            }

            else -> Link.Url(thumbnailUrl, name)
        }
    }

    private fun ContactItem.toContactListItem(): ContactListItem.BaseContact {
        // An empty phone list gives an empty phone, though groupBySection has already dropped such
        // records.
        val number = phoneList.firstOrNull().orEmpty()
        // Address-book-only records keep their lookup key; the others carry uuid, workspace,
        // anchor id, tags and spammer flag.
        if (isAddressBookOnlyContact) {
            val displayName = displayName()
            return ContactListItem.DeviceContact(
                phone = number,
                thumbnail = thumbnail.joinNames(contactThumbnail),
                phoneList = phoneList,
                photo = avatarFor(this),
                name = displayName.toSpanned(),
                displayName = displayName,
                lookupKey = addressBookLookupKey
            )
        } else {
            val displayName = displayName()
            return ContactListItem.Contact(
                contactUuid = contactUuid,
                workspaceId = contactWorkspaceId,
                contactAnchorId = contactAnchorId,
                phone = number,
                phoneList = phoneList,
                photo = avatarFor(this),
                name = displayName.toSpanned(),
                isBigSpammer = isBigSpammer,
                tagList = tagList,
                displayName = displayName
            )
        }
    }

    /** This text, or [other] when this one is blank. */
    private fun String.joinNames(other: String): String = ifBlank { other }

    /**
     * Example: a blank suggestion and name "Dana" give "Dana"; with both blank, the formatted
     * phone is used.
     */
    private fun ContactItem.displayName(): String =
        suggestName.joinNames(name).joinNames(formattedPhone)

    fun avatarFor(contact: ContactItem?): Link {
        if (contact == null) return Link.Url("", "")
        return createAvatar(
            thumbnailUrl = contact.thumbnail.joinNames(contact.contactThumbnail),
            name = contact.displayName(),
            isBigSpammer = contact.isBigSpammer,
            isVip = isVip(contact)
        )
    }

    /**
     * Matches "vip" in any letter case; a null contact or null tag list gives false.
     */
    fun isVip(contact: ContactItem?): Boolean =
        contact?.tagList?.any { it.text.equals("Vip", ignoreCase = true) } ?: false

    /**
     * "anna" and "Alex" both land in A; a leading digit forms its own section, and an empty name
     * goes to '#'.
     */
    private fun ContactListItem.BaseContact.sectionLetter(): Char =
        displayName.firstOrNull()?.uppercaseChar() ?: '#'
}
