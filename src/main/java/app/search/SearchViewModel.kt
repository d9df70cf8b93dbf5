/*
 * Runs one query across contacts, notes, tasks and tags, merges the four result streams into a
 * single item list with per-category counts, and publishes them through LiveData on the main
 * thread. Selecting an item records a history entry and then hands the item to the attached
 * SearchResultActions; call and message requests go to the same view. Until setView supplies a
 * non-null view, every action sent to resultActions is dropped, while history saves and contact
 * saves still run.
 */
package app.search

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.calls.search.base.domain.ContactSearchApi
import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import app.item.HistoryEntry
import app.item.ListItem
import app.util2.PhoneFormatter
import app.util2.subscribeCompletableLogged
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeObservableOnMain
import app.util2.subscribeSingle
import contact2.ContactRepository
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function4
import ui.search.actions.SearchResultActions

class SearchViewModel(
        private val searchUseCase: ContactSearchApi,
        private val contactInfoUseCase: ContactRepository,
        private val searchConverter: ContactSearchMapper,
        private val phoneNumberHelper: PhoneFormatter,
        private val analyticsTracker: AnalyticsTracker
) : BaseViewModel(),
        SearchContract {

    /**
     * Subscription of the latest search; it is disposed before each new search so results of an
     * older query cannot overwrite newer ones.
     */
    private var searchDisposable: Disposable? = null
    var resultActions: SearchResultActions? = null
        private set
    /**
     * Last query passed to search; used to build Query history entries.
     */
    private var query: String? = null

    override val items = MutableLiveData<List<SearchResultItem>>()
    override val contactCount = MutableLiveData<Int>()
    override val notesCount = MutableLiveData<Int>()
    override val tasksCount = MutableLiveData<Int>()

    private fun saveItemHistory(item: SearchResultItem) {
        // Contacts are remembered by UUID; tag, note and task picks record the query instead.
        // Nothing is saved for an EmptyItem, or for those picks if no search has run yet.
        val history = when (item) {
            is SearchResultItem.EmptyItem -> null
            is SearchResultItem.ContactItem -> HistoryEntry.Contact(item.contactUuid, System.currentTimeMillis())
            is SearchResultItem.TagsItem,
            is SearchResultItem.NoteItem,
            is SearchResultItem.TaskItem -> query?.let { HistoryEntry.Query(it, System.currentTimeMillis()) }
        }
        if (history != null) {
            addToCompositeDisposable(searchUseCase.saveHistory(history)
                    .subscribeCompletableLogged())
        }
    }

    override fun search(query: String) {
        this.query = query
        searchDisposable?.dispose()
        // combineLatest emits only after all four sources have produced a value, then again
        // whenever any of them changes. Example: 5 contacts, notes (2 listed, total 7), tasks (1,
        // total 1) and 3 tags give 9 items (3+2+1+3) with counts 5, 7 and 1.
        searchDisposable = addToCompositeDisposable(Observable.combineLatest(
                searchUseCase.searchContactsObservable(query, 100),
                searchUseCase.searchNotesObservable(query, 2),
                searchUseCase.searchTasksObservable(query, 2),
                searchUseCase.searchTagsObservable(query),
                Function4<
                        Pair<List<ListItem>, Int>,
                        Pair<List<ListItem>, Int>,
                        Pair<List<ListItem>, Int>,
                        List<ListItem>,
                        SearchResult> { (contacts, _), (notes, notesTotal), (tasks, tasksTotal), tags ->
                    val resultItems = ArrayList<SearchResultItem>()
                    // only the first three contacts are listed, the count covers all of them
                    resultItems.addAll(contacts.take(3).map { searchConverter.convert(it) })
                    // Notes, tasks and tags follow the contacts in that order; notes and tasks are
                    // already limited to two each by their queries.
                    resultItems.addAll(notes.map { searchConverter.convert(it) })
                    resultItems.addAll(tasks.map { searchConverter.convert(it) })
                    resultItems.addAll(tags.map { searchConverter.convert(it) })
                    // The contact count is the size of the fetched list, so it is capped by the
                    // limit of 100, while notes and tasks use the totals reported by their
                    // sources.
                    SearchResult(
                            resultItems,
                            contacts.size,
                            notesTotal,
                            tasksTotal
                    )
                }
        )
                .distinctUntilChanged()
                .subscribeObservableOnMain {
                    tasksCount.value = it.tasksCount
                    notesCount.value = it.notesCount
                    items.value = it.items
                    contactCount.value = it.contactCount
                })

        // Counts searches that look like phone numbers; the event is sent once per search call,
        // whether or not any results arrive.
        val phone = phoneNumberHelper.normalizeNumber(query)
        if (phoneNumberHelper.isValidNumber(phone)) {
            analyticsTracker.trackEvent("search_phone")
        }
    }

    override fun onCall(contactUuid: String, phone: String?) {
        // A blank UUID is ignored.
        if (contactUuid.isBlank()) return

        if (phone != null) {
            resultActions?.callPhone(contactUuid, phone)
        } else {
            // Without a phone, the contact is loaded and its first phone is dialed; a contact with
            // no phones produces no call.
            addToCompositeDisposable(contactInfoUseCase.getContact(contactUuid)
                    .subscribeSingle {
                        it.phones.firstOrNull()?.let { phone ->
                            resultActions?.callPhone(contactUuid, phone)
                        }
                    })
        }
    }

    override fun onSendMessage(contactUuid: String, phone: String?) {
        if (contactUuid.isBlank()) return

        resultActions?.openContact(contactUuid, phone)

    }

    override fun onItemSelected(item: SearchResultItem) {
        saveItemHistory(item)
        // Contacts that exist only in the address book are saved first, and the click is handled
        // after that save completes on the main thread; other items are handled at once.
        if (item is SearchResultItem.ContactItem && item.isAddressBookOnlyContact) {
            addToCompositeDisposable(contactInfoUseCase.saveContact(searchConverter.searchContactToContact(item), true, null)
                    .subscribeCompletableOnMain {
                        resultActions?.handleItemClick(item)
                    })
        } else {
            resultActions?.handleItemClick(item)
        }
    }

    override fun setView(view: SearchResultActions?) {
        this.resultActions = view
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Data-class equality lets distinctUntilChanged skip an emission whose items and counts match
     * the previous one.
     */
    data class SearchResult(
            val items: List<SearchResultItem>,
            val contactCount: Int,
            val notesCount: Int,
            val tasksCount: Int
    )
}
