/*
 * Builds the avatar links and display strings shown for a contact. Avatars come from the contact's
 * spam flag and VIP tag. Spam is checked before VIP. The text helpers join the display name, a
 * phone number and the first email with joinNonBlank. The phone is passed through the injected
 * PhoneFormatter and then bidi-wrapped. The Primary variants take the contact's first phone and
 * delegate to the matching builder. The Context is used only for color and string resources, and
 * nothing is kept between calls.
 */
package app.contacts3

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import android.content.Context
import androidx.core.content.ContextCompat
import app.account2.joinNonEmpty as joinNonBlank
import app.link.Link
import app.util2.PhoneFormatter
import app.util2.wrapForBidi
import contact2.Contact
import app.logging.Logger as AppLog

class ContactDisplayFormatter(
    private val phoneNumberHelper: PhoneFormatter,
    private val context: Context
) {

    /**
     * A null contact gets a Url link with an empty address and name, not the missing-avatar
     * marker.
     */
    public fun getAvatar(contact: Contact?): Link {
        return if (contact == null) Link.Url("", "")
        else createAvatar(contact.thumbnailUrl,
            contact.displayName,
            contact.isBigSpammer, isVip(contact))
    }

    public fun createAvatar(
        thumbnailUrl: String,
        name: String,
        isBigSpammer: Boolean,
        isVip: Boolean
    ): Link {
        // A contact that is both a big spammer and VIP gets Link.Missing.MISSING and no gold
        // border.
        return if (isBigSpammer) {
            Link.Missing.MISSING
        } else if (isVip) {
            Link.UrlWithBorder(
                thumbnailUrl,
                name,
                ContextCompat.getColor(context, R.color.gold)
            )
        } else {
            Link.Url(thumbnailUrl, name)
        }
    }

    /**
     * Returns the combined name, phone and email text; with a null contact or no phones an empty
     * phone string is formatted.
     */
    public fun getPrimaryPhone(contact: Contact?): String {
        val phone = contact?.phones?.firstOrNull() ?: ""
        return getDisplayNameWithPhone(contact, phone)
    }

    public fun getDisplayNameWithPhone(contact: Contact?, phoneNumber: String): String {
        val phoneNumberString = phoneNumberHelper.formatForDisplay(phoneNumber).wrapForBidi()
        val nameAndPhone = contact?.displayName.joinNonBlank(phoneNumberString)
        return nameAndPhone.joinNonBlank(contact?.emails?.firstOrNull() ?: "")
    }

    public fun getDisplayNameWithPhoneFormatted(
        contact: Contact?,
        phoneNumber: String,
        formatNumber: Boolean
    ): String {
        // With formatNumber false the raw number is used, skipping both formatting and bidi
        // wrapping.
        val phoneNumberString = if (formatNumber) phoneNumberHelper.formatForDisplay(phoneNumber).wrapForBidi() else phoneNumber
        val nameAndPhone = contact?.displayName.joinNonBlank(phoneNumberString)
        return nameAndPhone.joinNonBlank(contact?.emails?.firstOrNull() ?: "")
    }

    public fun getPrimaryDisplayName(contact: Contact?, formatNumber: Boolean): String {
        val phone = contact?.phones?.firstOrNull() ?: ""
        return getDisplayNameWithPhoneFormatted(contact, phone, formatNumber)
    }

    public fun getFormattedNameOrName(contact: Contact?, phoneNumber: String): String {
        val formattedName = phoneNumberHelper.getNumberDescription(phoneNumber)
        // A null or empty description falls back to the known region and country joined by a space.
        return formattedName?.ifEmpty { joinNames(contact) } ?: joinNames(contact)
    }

    /**
     * Nulls are dropped first, so region "Ontario" with no country gives "Ontario" and neither
     * gives "".
     */
    private fun joinNames(contact: Contact?): String {
        return listOfNotNull(
            contact?.geospace?.region,
            contact?.geospace?.country
        ).joinToString(" ")
    }

    public fun isVip(contact: Contact?): Boolean {
        // Any tag titled "Vip" in any letter case, such as "VIP", counts; a null contact or null
        // tags gives false.
        return contact?.tags?.any {
            it.title.equals(
                "Vip",
                ignoreCase = true
            )
        } ?: false
    }

    fun formatJobAndCompany(job: String, company: String): String {
        return if (company.isNotBlank() && job.isNotBlank()) {
            try {
                StringResources.getString(context, R.string.job_at_company, job, company)
            } catch (e: Exception) {
                AppLog.Default.error("Error", "Error", e)
                // Both values are non-blank in this branch, so a resource failure always falls
                // back to the job alone.
                if (job.isNotBlank()) job else if (company.isNotBlank()) company else ""
            }
        } else if (job.isNotBlank()) {
            job
        } else if (company.isNotBlank()) {
            company
        } else {
            ""
        }
    }

    fun getContactPhone(contact: Contact): String {
        // The job title wins; a phone is shown only when the contact also has a display name.
        return if (contact.fullJobTitle.isNotEmpty()) contact.fullJobTitle
        else if (contact.displayName.isNotEmpty() && contact.phones.isNotEmpty()) {
            val phone = contact.phones.first()
            // A first phone equal to this fixed string yields "" instead of a formatted number.
            if (phone != "00000000000000000000")
                phoneNumberHelper.formatForDisplay(phone).wrapForBidi() else ""
        } else ""
    }

    companion object
}
