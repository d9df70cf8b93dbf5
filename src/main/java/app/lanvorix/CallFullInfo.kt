/*
 * Joins one call with its contact, an optional device contact, the notes and the total call count.
 * It derives the strings and flags the call screens show. Names are built by chaining joinNonEmpty
 * over several sources, and most checks treat a missing device contact as an empty value.
 */
package app.lanvorix

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import android.content.Context
import app.account2.joinNonEmpty
import app.notes.model.Note
import app.tags.containsTitle
import contact2.Contact
import contact2.hasAnyPhone
import contacts2.DeviceContact

data class CallFullInfo(
    val call: CallInfo,
    val contact: Contact,
    val deviceContact: DeviceContact?,
    val noteItems: List<Note>,
    val totalCallsCount: Int,
) {
    fun getNameWithPhone(): String {
        return nameParts.joinNonEmpty(call.formattedPhone)
    }

    /** [getNameWithPhone] and [getOrganization] in the property form that the call screens read. */
    val nameWithPhone: String
        @JvmName("nameWithPhone") get() = getNameWithPhone()

    val organization: String
        @JvmName("organization") get() = getOrganization()

    /**
     * A contact flagged isBigSpammer gets the dont_answer string instead of any name or number.
     */
    fun getTitle(context: Context): String {
        return if (contact.isBigSpammer) {
            StringResources.getString(context, R.string.dont_answer)
        } else {
            getNameWithPhone()
        }
    }

    /**
     * The first of the suggested name, the device display name (empty when there is no device
     * contact) and the contact's name that has a value.
     */
    val nameParts: String
        get() {
            val name = contact.suggestName.joinNonEmpty(
                deviceContact?.displayName ?: "")
            return name.joinNonEmpty(contact.name)
        }

    fun getOrganization(): String {
        // Combines the device contact's photoThumbnailUri, which is null when there is no device
        // contact, with the contact's thumbnailUrl through joinNonEmpty.
        return deviceContact?.photoThumbnailUri.joinNonEmpty(contact.thumbnailUrl)
    }

    /**
     * True when any one of the three name sources is non-empty; a missing device contact counts as
     * an empty display name.
     */
    fun hasName(): Boolean {
        return !deviceContact?.displayName.isNullOrEmpty()
            || contact.suggestName.isNotEmpty()
            || contact.name.isNotEmpty()
    }

    /**
     * Unsaved means the contact is not in the address book, the device contact is absent or
     * isIdZero, and the contact has at least one phone.
     */
    fun isUnsaved(): Boolean {
        return !contact.existInAddressBook
            && (deviceContact == null || deviceContact.isIdZero())
            && contact.hasAnyPhone()
    }

    /**
     * A count of 0 also counts as a single call.
     */
    val isSingleCall: Boolean
        get() = totalCallsCount <= 1

    fun isVip(): Boolean {
        return contact.tags.containsTitle("Vip")
    }
}
