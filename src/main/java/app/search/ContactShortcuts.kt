/*
 * A suggestion source that also exposes a primary and a secondary contact, each with an optional
 * phone.
 */
package app.search

import androidx.lifecycle.LiveData

interface ContactShortcuts : SuggestionSource {
    val primaryContact: LiveData<ShortContactInfo>
    val secondaryContact: LiveData<ShortContactInfo>

    data class ShortContactInfo(
        val contactUuid: String,
        val phone: String?
    )
}
