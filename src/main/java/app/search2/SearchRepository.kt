/*
 * Defines search queries scoped to a workspace id, most with a result limit, plus a call that
 * records a HistoryEntry. The search calls return a SearchResult that pairs the matched items with
 * a list of words. The find calls return plain lists of tags, note details or tasks.
 */
package app.search2

import app.lanvorix.NoteDetails
import app.item.HistoryEntry
import app.search3.SearchContactItem
import app.tags.Tag
import app.task.model.Task
import io.reactivex.Completable
import io.reactivex.Single

interface SearchRepository {
    fun searchPages(str: String, limit: Int, workspaceId: String): Single<SearchResult>
    fun searchBlocks(str: String, limit: Int, workspaceId: String): Single<SearchResult>
    fun searchTexts(str: String, limit: Int, workspaceId: String): Single<SearchResult>
    fun searchByUuid(uuid: String, limit: Int, workspaceId: String): Single<SearchResult>
    fun searchRecent(str: String, limit: Int, workspaceId: String): Single<SearchResult>
    fun findWorkspaceEntities(str: String, workspaceId: String): Single<List<Tag>>
    fun findLabels(str: String, workspaceId: String): Single<List<NoteDetails>>
    fun searchSuggestions(str: String, limit: Int, workspaceId: String): Single<SearchResult>
    fun findTags(str: String, workspaceId: String): Single<List<Task>>
    fun addToHistory(history: HistoryEntry): Completable

    /**
     * wordList is a separate list returned alongside the items.
     */
    data class SearchResult(
        val itemList: List<SearchContactItem>,
        val wordList: List<String>
    ) {

        companion object {
            /**
             * Hands out the one shared EMPTY instance, so every empty result is the same object
             * and needs no new allocation.
             */
            val empty: SearchResult
                get() = EMPTY

            private val EMPTY = SearchResult(emptyList(), emptyList())
        }
    }
}
