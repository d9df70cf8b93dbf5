/*
 * The closed set of dialpad suggestion rows: a header, a matched contact, or an unknown typed
 * query. Each delegate picks its rows with an is-check on these types.
 */
package ia

import android.text.Spanned
import app.link.Link

sealed class SuggestionItem {

    object HeaderItem : SuggestionItem()

    data class Contact(
        val contactUuid: String,
        val phone: String,
        val formattedPhone: Spanned,
        val phoneList: List<String>,
        val photo: Link,
        val name: Spanned,
        val isBigSpammer: Boolean,
        val isContactFromServer: Boolean = false,
        val isAddressBookOnlyContact: Boolean = false,
    ) : SuggestionItem()

    data class UnknownContact(val query: String) : SuggestionItem()
}
