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

    /**
     * Copies each search result field for field; no formatting is applied here.
     */
    fun toSearchItems(search: List<SearchResultItem.ContactItem>): List<SearchListItem> {
        return search.map {
            SearchListItem.Contact(
                id = it.contactUuid,
                normalizedPhone = it.phone,
                formattedPhone = it.formattedPhone,
                phones = it.phoneList,
                photo = it.photo,
                displayName = it.name,
                jobTitle = it.job,
                company = it.company,
                bigSpammer = it.isBigSpamer,
                note = it.note,
                spamCounter = it.spamCount,
                tags = it.tagList,
                phoneSearch = it.isPhoneSearch,
                jobSpannable = it.jobAtCompany,
                founded = it.foundedField,
                foundedSimilar = it.foundedSimilarField
            )
        }
    }

    /**
     * A call has one number, so phones holds only the normalized phone. The HTML from wrapForBidi
     * and formatDisplayName is parsed with Html.fromHtml into styled text.
     */
    fun toCallItems(calls: List<LocalCall>): List<SearchListItem> {
        return calls.map {
            SearchListItem.Contact(
                id = it.contactUuid,
                normalizedPhone = it.normalizedPhone,
                formattedPhone = Html.fromHtml(wrapForBidi(it.formattedPhone)),
                phones = listOf(it.normalizedPhone),
                photo = CallFormatter.getAvatar(it, context),
                displayName = Html.fromHtml(formatDisplayName(it.contactName, wrapForBidi(it.formattedPhone))),
                jobTitle = Html.fromHtml(CallFormatter.getDisplayPhone(it)),
                company = SpannedString.valueOf(""),
                bigSpammer = it.callerIsBigSpammer,
                note = it.noteItems.sortedByDescending { note -> note.updatedAt }.getOrNull(0)?.content
                    ?: "",
                spamCounter = it.callerSpamReportCount,
                tags = it.tags.map { tag -> tag.toTagItem(TagType.ImageType) },
                phoneSearch = false,
                jobSpannable = SpannedString.valueOf(""),
                founded = null,
                foundedSimilar = null,
            )
        }
    }

}
