/*
 * Contract for the search screen: it runs queries, exposes result items and per-category counts,
 * handles item and contact actions, and accepts the view.
 */
package app.search

import androidx.lifecycle.LiveData
import ui.search.actions.SearchResultActions

interface SearchContract : ItemSelectionListener, ContactActionListener {
    val tasksCount: LiveData<Int>
    val items: LiveData<List<SearchResultItem>>
    val contactCount: LiveData<Int>
    val notesCount: LiveData<Int>

    fun search(query: String)
    fun setView(view: SearchResultActions?)
}
