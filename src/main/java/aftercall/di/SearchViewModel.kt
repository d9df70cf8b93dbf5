/*
 * Declares the contract for a search screen's view model. Screen state is exposed as
 * `MutableLiveData` fields that the UI can observe and also write. The items, suggestions and
 * repository fields use `SingleLiveEvent` and `UnitLiveEvent` instead of `MutableLiveData`.
 * Commands cover the query, selection, lifecycle, paging, retry and keyboard.
 */
package aftercall.di

import androidx.lifecycle.MutableLiveData
import app.lanvorix.CallType
import app.contact.actions.ContactActions
import app.link.Link
import app.livedata.SingleLiveEvent
import app.livedata.UnitLiveEvent
import app.results.ResultSelection
import tabs.SearchResults
import app.tags.TagItem

interface SearchViewModel {

    /**
     * Holds the two content modes that the `tab` field can hold.
     */
    enum class ContentMode {
        TABS,
        ASSISTANT_SETUP,
    }

    /**
     * Each case is a data-less singleton object, so a list of items carries only item kinds and
     * can be compared by identity.
     */
    sealed class SearchItem {
        object EmptyItem : SearchItem()
        object ContactItem : SearchItem()
        object SuggestionItem : SearchItem()
        object RecentItem : SearchItem()
    }

    val tab: MutableLiveData<ContentMode>
    val count: MutableLiveData<Int>
    val results: MutableLiveData<SearchResults>
    val selectedItem: MutableLiveData<Link>
    val query: MutableLiveData<String>
    val isSearching: MutableLiveData<Boolean>
    val hint: MutableLiveData<String>
    val isLoading: MutableLiveData<Boolean>
    val title: MutableLiveData<String>
    val position: MutableLiveData<Int>
    val subtitle: MutableLiveData<String>
    val repository: UnitLiveEvent
    val isEnabled: MutableLiveData<Boolean>
    val items: SingleLiveEvent<List<SearchItem>>
    val suggestions: SingleLiveEvent<String>
    val message: MutableLiveData<String>
    val description: MutableLiveData<String>
    val maxCount: MutableLiveData<Int>
    val uiState: MutableLiveData<CallType>
    val contacts: MutableLiveData<List<TagItem>>
    val isRefreshing: MutableLiveData<Boolean>
    val whatsAppAvailable: MutableLiveData<Boolean>

    fun clearQuery()
    fun open()
    fun close()
    fun refresh()
    fun reset()
    fun selectResult(selection: ResultSelection)
    fun start()
    /**
     * A null contact is allowed here, unlike the `ResultSelection` parameter of `selectResult`.
     */
    fun selectContact(contact: ContactActions?)
    fun submit()
    fun pause()
    fun resume()
    fun load()
    fun dismiss()
    /**
     * This is the only command that returns a value; the others report their results through the
     * observable fields.
     */
    fun hasMore(): Boolean
    fun retry()
    fun stop()
    fun back()
    fun showKeyboard()
    fun hideKeyboard()
    fun cancel()
}
