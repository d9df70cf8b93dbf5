/*
 * Turns contact search results and call-log entries into SuggestionItem.Contact rows for the
 * dialpad list; DialpadViewModel uses mapSearchResults for digit queries and mapCalls for recent
 * calls.
 */
package dialer.ui

import android.content.Context
import android.text.Html
import app.account2.highlightMatch
import app.calls.util.CallFormatter
import app.lanvorix.LocalCall
import app.search.SearchResultItem
import ia.SuggestionItem
import app.util2.wrapForBidi

class DialpadItemMapper(private val context: Context) {

    /**
     * Copies fields positionally, then filters by phone, so the result can be shorter than the
     * input.
     */
    fun mapSearchResults(search: List<SearchResultItem.ContactItem>): List<SuggestionItem> =
        search.map {
            SuggestionItem.Contact(
                it.contactUuid,
                it.phone,
                it.formattedPhone,
                it.phoneList,
                it.photo,
                it.name,
                it.isBigSpamer,
                it.isContactFromServer,
                it.isAddressBookOnlyContact,
            )
        }.filter { it.phone != "00000000000000000000" } // skip entries whose phone is all zeros

    /**
     * Uses the normalized phone as both the phone and the sole list entry; the name and formatted
     * phone are bidi-wrapped and parsed as HTML.
     */
    fun mapCalls(calls: List<LocalCall>): List<SuggestionItem> =
        calls.map {
            SuggestionItem.Contact(
                it.contactUuid,
                it.normalizedPhone,
                it.formattedPhone.wrapForBidi().let(Html::fromHtml),
                listOf(it.normalizedPhone),
                CallFormatter.getAvatar(it, context),
                it.displayName.highlightMatch(it.formattedPhone.wrapForBidi()).let(Html::fromHtml),
                it.callerIsBigSpammer,
            )
        }
}
