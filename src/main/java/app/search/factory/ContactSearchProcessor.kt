/*
 * Searches contacts for a query and turns the results into list items. Up to 100 raw results are
 * converted to search items, and each is cast to a contact. Contacts without phones and repeated
 * contactUuids are dropped, and the rest are sorted by display name. Each remaining contact
 * becomes either a device-only item or a full contact item. The work is a chain of maps on a
 * Single, so it runs only when the caller subscribes.
 */
package app.search.factory

import app.search.ContactSearchMapper
import app.search.SearchResultItem as SearchItem
import ai.sync.calls.search.base.domain.ContactSearchApi
import app.item.ListItem as Search
import android.text.Spanned
import app.account2.spannedOrDefault
import app.contacts7.ContactListItem
import app.di3.LetterFirstComparator
import io.reactivex.Single

class ContactSearchProcessor(
    val searchUseCase: ContactSearchApi,
    private val searchConverter: ContactSearchMapper,
    private val displayNameComparator: LetterFirstComparator
) {

    private val search: (text: String, limit: Int) -> Single<List<Search>> = { query, limit ->
        searchUseCase.searchContacts(query, limit).map {
            // Only the first component of the search result is used, and anything else it carries
            // is discarded.
            it.first
        }
    }

    private val converter: (item: Search) -> SearchItem = searchConverter::convert

    private fun SearchItem.ContactItem.toSpannedName(): Spanned =
        name.spannedOrDefault(formattedPhone)

    /**
     * Phoneless contacts are filtered out before duplicates are removed. distinctBy keeps the
     * first occurrence that has phones, so a contact stays when any of its copies has phones.
     */
    private fun List<SearchItem.ContactItem>.toSearchResultItems(): List<ContactListItem> =
        filter { it.phoneList.isNotEmpty() } // убираем из поиска контакты без телефонов
            .distinctBy(SearchItem.ContactItem::contactUuid)
            .sortedWith { contact1, contact2 ->
                // упорядочиваем по отображаемому имени
                val displayName1 = contact1.toSpannedName().toString()
                // The comparator gets the plain text built from name with formattedPhone passed as
                // the default. Any styling spans therefore play no part in the order.
                val displayName2 = contact2.toSpannedName().toString()
                displayNameComparator.compare(displayName1, displayName2)
            }
            .map { contact ->
                val firstPhone = contact.phoneList.firstOrNull() ?: ""
                // Address-book-only contacts become DeviceContact, which takes its thumbnail from
                // the photo link and its display name from the spanned name. Other contacts keep
                // their workspace, anchor, spam and tag fields.
                if (contact.isAddressBookOnlyContact) {
                    val spannedName = contact.toSpannedName()
                    ContactListItem.DeviceContact(
                        thumbnail = contact.photo.linkUrl ?: "",
                        name = spannedName,
                        phone = firstPhone,
                        phoneList = contact.phoneList,
                        photo = contact.photo,
                        displayName = spannedName.toString()
                    )
                } else {
                    // мапим в модели UI
                    ContactListItem.Contact(
                        contactUuid = contact.contactUuid,
                        workspaceId = contact.workspaceId,
                        contactAnchorId = contact.anchorContactId,
                        phone = contact.phone,
                        phoneList = contact.phoneList,
                        photo = contact.photo,
                        name = contact.name,
                        isBigSpammer = contact.isBigSpamer,
                        tagList = contact.tagList,
                        isDoNotShow = contact.isDoNotShowContact,
                        displayName = contact.name.toString()
                    )
                }
            }

    private fun convertResults(list: List<Search>): List<SearchItem> {
        return list.map(converter)
    }

    private fun filterContacts(list: List<SearchItem>): List<ContactListItem> {
        // Every converted item must be a SearchItem.ContactItem. Any other subtype makes this cast
        // throw.
        return list.map { it as SearchItem.ContactItem }.toSearchResultItems()
    }

    /**
     * Ищет контакты по запросу
     */
    fun search2(query: String): Single<List<ContactListItem>> {
        // The limit of 100 applies before filtering and deduplication, so fewer items than that
        // may be returned.
        return search.invoke(query, 100)
            .map(::convertResults)
            .map(::filterContacts)
    }

}
