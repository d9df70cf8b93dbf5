package app.calls.util

import ai.sync.call.R
import androidx.core.content.ContextCompat
import app.account2.concat
import app.tags.containsTitle
import app.util2.wrapForBidi

/**
 * Formatting utilities for local calls.
 */
object CallFormatter {

    /**
     * Do two phone values match? Both must be non-empty and equal.
     */
    fun phonesMatch(localPhone: String, contactPhone: String): Boolean =
        if (localPhone.isEmpty() || contactPhone.isEmpty()) false
        else localPhone == contactPhone

    /** Thumbnail string used for link rendering. */
    fun getFullName(localCall: app.lanvorix.LocalCall) =
        concat(localCall.contactThumbnail, localCall.callerThumbnail)

    /**
     * The first job title that has a value, in order: suggested, own, then caller.
     */
    fun app.lanvorix.LocalCall.getTitleLine() =
        concat(concat(callerSuggestJobTitle, jobTitle), callerJobTitle)

    fun getAvatar(localCall: app.lanvorix.LocalCall, context: android.content.Context): app.link.Link {
        // The spam check comes first, so a spammer tagged Vip still gets no avatar.
        return if (localCall.callerIsBigSpammer) {
            app.link.Link.Missing.MISSING
        } else if (localCall.tags.containsTitle("Vip")) {
            // Calls tagged "Vip" get a gold border around the avatar.
            val border = ContextCompat.getColor(context, R.color.gold)
            app.link.Link.UrlWithBorder(getFullName(localCall), localCall.displayName, border)
        } else {
            app.link.Link.Url(getFullName(localCall), localCall.displayName)
        }
    }

    fun getDisplayPhone(localCall: app.lanvorix.LocalCall): String {
        return localCall.getTitleLine().ifEmpty {
            val condition = localCall.contactName.isEmpty() && localCall.displayName.isNotEmpty()
            // A phone is shown only when there is no title line and no contact name but there is a
            // display name, and never for this fixed value.
            if (condition && localCall.formattedPhone != "00000000000000000000") {
                wrapForBidi(localCall.formattedPhone)
            } else {
                ""
            }
        }
    }

    fun getPhoneLabel(localCall: app.lanvorix.LocalCall): String {
        return concat(localCall.displayName, wrapForBidi(localCall.formattedPhone))
    }

    /** Build the search-indexable text from a local call's searchable fields. */
    fun buildSearchText(
        name: String? = "",
        contactName: String? = "",
        suggestedName: String? = "",
        phone: String? = "",
        email: String = "",
    ): String {
        // Null name fields count as empty strings.
        val names = concat(concat(suggestedName, contactName ?: ""), name ?: "")
        // A null phone adds an empty string and is not passed to wrapForBidi.
        val phoneStr = phone?.let { wrapForBidi(it) } ?: ""
        return concat(concat(names, phoneStr), email)
    }

    /** Picks the photo to show from the contact photo and the call's photo. */
    fun pickPhoto(photo: String?, contactPhoto: String?): String =
        concat(contactPhoto, photo ?: "")
}
