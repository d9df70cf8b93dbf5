/*
 * Source of search suggestions with a selected-item event and result list.
 */
package app.search

import androidx.lifecycle.LiveData

interface SuggestionSource {
    val selectedItem: LiveData<SearchResultItem>
    val items: LiveData<List<SearchResultItem>>

    fun search(query: String)
}
