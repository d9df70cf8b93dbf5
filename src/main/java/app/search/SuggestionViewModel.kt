/*
 * Base class for suggestion lists, built from three injected functions: one search, one converter
 * to SearchResultItem and one history saver. Each search converts the results, drops contacts
 * marked do-not-show, puts an EmptyItem separator between neighbors and posts the list to items on
 * the main thread. Selecting an item emits it through selectedItem and then saves a history entry
 * tied to the current query.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import ai.sync.base.ui.mvvm.BaseViewModel
import app.item.HistoryEntry
import app.item.ListItem
import app.livedata.SingleLiveEvent
import app.util2.observeOnMainObservable
import app.util2.subscribeObservableOnIo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

abstract class SuggestionViewModel(
        private val fSaveHistory: (HistoryEntry) -> Completable,
        private val fSearch: (String, Int) -> Observable<Pair<List<ListItem>, Int>>,
        private val fConvert: (ListItem) -> SearchResultItem
) : BaseViewModel(), SuggestionSource, ItemSelectionListener {

    private var searchDisposable: Disposable? = null
    private var query: String? = null
    override val selectedItem = SingleLiveEvent<SearchResultItem>()

    private val count = MutableLiveData<Int>()
    override val items = MutableLiveData<List<SearchResultItem>>()

    override fun search(query: String) {
        this.query = query
        // The previous search is disposed so a slower, older query cannot replace the current
        // list.
        searchDisposable?.dispose()
        searchDisposable = addToCompositeDisposable(fSearch(query, 100)
                .map { (list, _) ->
                    list.asSequence()
                            .map(fConvert)
                            // Hidden contacts are dropped before the separators are added, so no
                            // separator is left without its item.
                            .filter { !(it is SearchResultItem.ContactItem && it.isDoNotShowContact) }
                            .mapIndexed { index, item ->
                                if (index == 0) listOf(item)
                                else {
                                    // Every item but the first gets an EmptyItem before it.
                                    // Example: converted [A, hidden B, C] filters to [A, C] and
                                    // becomes [A, Empty, C].
                                    listOf(
                                            SearchResultItem.EmptyItem,
                                            item
                                    )
                                }
                            }
                            .flatten()
                            .toList()
                }
                .distinctUntilChanged()
                .subscribeObservableOnIo()
                .observeOnMainObservable()
                .subscribeBy(onError = {}, onNext = { items.value = it }))
    }

    override fun onItemSelected(item: SearchResultItem) {
        selectedItem.value = item
        dispatchItem(item)
    }

    /**
     * Open so subclasses can change what a selection saves; it runs after selectedItem has been
     * set.
     */
    open fun dispatchItem(item: SearchResultItem) {
        // Nothing is saved until a search has set the query.
        val searchQuery = query ?: return
        // Contacts are saved by UUID, separators save nothing, and every other item saves the
        // query text.
        val save = when (item) {
            is SearchResultItem.ContactItem -> fSaveHistory(HistoryEntry.Contact(item.contactUuid, System.currentTimeMillis()))
            is SearchResultItem.EmptyItem -> Completable.complete()
            else -> fSaveHistory(HistoryEntry.Query(searchQuery, System.currentTimeMillis()))
        }
        addToCompositeDisposable(save.subscribeBy(onComplete = { searchQuery.toString() }))
    }
}
