/*
 * Turns contact search results and local call records into SearchListItem.Contact rows for one
 * shared list. Search results already carry every field and are copied across one to one. Calls
 * need their phone, avatar, name, note and tags derived, and their search-match fields are left
 * empty.
 */
package app.businesscard.search

import android.content.Context
import android.text.Html
import android.text.SpannedString
import app.account2.formatDisplayName
import app.calls.util.CallFormatter
import app.lanvorix.LocalCall
import app.search.SearchResultItem
import app.tags.TagType
import app.tags.toTagItem
import app.util2.wrapForBidi

class ContactItemMapper(private val context: Context) {

    fun toSearchItems(search: List<SearchResultItem.ContactItem>): List<SearchListItem> {
        return search.map {
            SearchListItem.Contact(
                contactUuid = it.contactUuid,
                phone = it.phone,
                formattedPhone = it.formattedPhone,
                phoneList = it.phoneList,
                photo = it.photo,
                name = it.name,
                job = it.job,
                company = it.company,
                isBigSpamer = it.isBigSpamer,
                note = it.note,
                spamCount = it.spamCount,
                tagList = it.tagList,
                isPhoneSearch = it.isPhoneSearch,
                jobAtCompany = it.jobAtCompany,
                foundedField = it.foundedField,
                foundedSimilarField = it.foundedSimilarField
            )
        }
    }

    /**
     * Each call yields one row whose phone list holds only the normalized phone. Html.fromHtml
     * turns the bidi-wrapped strings into Spanned text, so any markup in them is rendered.
     */
    fun toCallItems(calls: List<LocalCall>): List<SearchListItem> {
        return calls.map {
            SearchListItem.Contact(
                contactUuid = it.contactUuid,
                phone = it.normalizedPhone,
                formattedPhone = Html.fromHtml(wrapForBidi(it.formattedPhone)),
                phoneList = listOf(it.normalizedPhone),
                photo = CallFormatter.getAvatar(it, context),
                name = Html.fromHtml(formatDisplayName(it.contactName, wrapForBidi(it.formattedPhone))),
                job = Html.fromHtml(CallFormatter.getDisplayPhone(it)),
                company = SpannedString.valueOf(""),
                isBigSpamer = it.callerIsBigSpammer,
                note = it.noteItems.sortedByDescending { note -> note.updatedAt }.getOrNull(0)?.content
                    ?: "",
                spamCount = it.callerSpamReportCount,
                tagList = it.tags.map { tag -> tag.toTagItem(TagType.ImageType) },
                isPhoneSearch = false,
                jobAtCompany = SpannedString.valueOf(""),
                foundedField = null,
                foundedSimilarField = null,
            )
        }
    }

}
