/*
 * Runs a paged contact search, converts each raw list item with the mapper, then removes duplicate
 * contacts before emitting.
 */
package app.calls.search

import app.search.ContactSearchMapper
import app.search.SearchResultItem as SearchItem
import ai.sync.calls.search.base.domain.ContactSearchApi
import app.item.ListItem
import android.text.Spanned
import app.link.Link
import io.reactivex.Single

internal class ContactSearchProvider(
    private val searchUseCase: ContactSearchApi,
    private val searchConverter: ContactSearchMapper
) {

    /**
     * The page size is fixed at 100, and onRemote is forwarded to the search API unchanged.
     */
    fun searchContacts(
        query: String,
        onRemote: () -> Unit = {}
    ): Single<List<SearchItem.ContactItem>> =
        searchUseCase.searchPaged(query, 100, true, onRemote)
            .map(::convertResults)
            .map(::distinctContacts)

    private fun convertResults(list: List<ListItem>): List<SearchItem> =
        list.map(searchConverter::convert)

    /**
     * Every converted item is cast to ContactItem, so any other result type fails the Single with
     * a ClassCastException; for duplicates, the first occurrence is kept.
     */
    private fun distinctContacts(contacts: List<SearchItem>): List<SearchItem.ContactItem> =
        contacts
            .map { it as SearchItem.ContactItem }
            .distinctBy { Selector(it.name, it.phone, it.phoneList, it.photo) }

    /**
     * Being a data class gives equality over all four fields, which distinctBy needs to spot
     * duplicates.
     */
    private data class Selector(
        val name: Spanned,
        val phone: String,
        val phoneList: List<String>,
        val photo: Link
    )
}
