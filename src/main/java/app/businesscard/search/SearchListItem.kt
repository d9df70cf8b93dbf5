/*
 * Defines the rows of the contact search list; each contact row carries display-ready styled text
 * for name, job, company and the matched field, plus phones, photo, tags and spam data.
 */
package app.businesscard.search

import android.text.Spanned
import app.link.Link
import app.tags.TagItem

sealed class SearchListItem {
    data class Contact(
        val contactUuid: String,
        val phone: String,
        val formattedPhone: Spanned,
        val phoneList: List<String>,
        val photo: Link,
        val name: Spanned,
        val job: Spanned,
        val company: Spanned,
        val isBigSpamer: Boolean,
        val note: String,
        val spamCount: Int,
        val tagList: List<TagItem>,
        val isPhoneSearch: Boolean,
        val jobAtCompany: Spanned,
        val foundedField: Spanned?,
        val foundedSimilarField: Spanned?
    ) : SearchListItem()
}
