/*
 * Drives a contact search screen that ends in sending a business card by SMS. Typed queries go
 * through a debounced stream that shows recent-call contacts for a blank query and search results
 * otherwise, publishing the list to LiveData. Picking a phone saves the contact uuid to search
 * history and requests SMS permissions before the share presenter sends the card. attachView and
 * showContacts must run first, since the click stream reads rxPermissions and the presenter needs
 * both its view and its permission holder.
 */
package app.businesscard.search

import ai.sync.base.ui.mvvm.BaseViewModel
import app.search.ContactSearchMapper
import app.search.SearchResultItem as SearchItem
import ai.sync.calls.search.base.domain.ContactSearchApi
import app.item.HistoryEntry as History
import app.item.ListItem as Search
import androidx.lifecycle.MutableLiveData
import app.businesscard4.BusinessCardSharePresenter
import app.lanvorix.LocalCall
import app.database.CallDao
import app.injection.receiver.SmsStatus
import app.sms.SmsType
import app.rendatec.MessageReceiver
import app.util2.observeOnMainObservable
import app.util2.observeOnMainSingle
import app.util2.subscribeCompletableOnIo
import app.util2.subscribeObservableOnMain
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import permission.CallPermissions

class SearchViewModel(
    private val searchUseCase: ContactSearchApi,
    searchConverter: ContactSearchMapper,
    private val localCallRepository: CallDao,
    private val mapper: ContactItemMapper,
    private val sendBusinessCardDelegate: BusinessCardSharePresenter
) : BaseViewModel(), ShareContactsPresenter {

    /**
     * Set only through attachView; onBackPressed uses it to cancel the screen.
     */
    var navigator: ShareContactsView? = null
        private set
    /**
     * Set only through showContacts and read when a phone is picked, so it must be supplied before
     * any click reaches the click stream.
     */
    var rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions? = null
        private set

    private val saveHistoryFunction = searchUseCase::saveHistory
    private val convertFunction = searchConverter::convert

    // Only calls from the last 30 days are used for suggestions
    private val recentCutoff get() = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30)
    private val contacts: MutableLiveData<List<SearchListItem>> = MutableLiveData()
    private val status: MutableLiveData<SmsStatus> = MutableLiveData()

    override fun getStatus(): MutableLiveData<SmsStatus> = status

    /**
     * A BehaviorSubject keeps the latest query, so later subscribers still see the current text.
     */
    private val onSearch = io.reactivex.subjects.BehaviorSubject.create<String>()
    private val onSaveSearch = io.reactivex.subjects.PublishSubject.create<String>()
    private val onContactClicked = io.reactivex.subjects.PublishSubject.create<Pair<SearchListItem.Contact, String>>()

    init {
        // Typing "a", "an", "ann" within 250 ms runs one search for "ann", and switchMapSingle
        // drops the result of an older query if a newer one arrives.
        val searchDisposable = onSearch.debounce(250, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .switchMapSingle {
                // A blank query, including null, which search turns into "", falls back to the
                // recent-call suggestions.
                if (!it.isBlank()) searchContacts(it) else recentContacts()
            }
            .startWith(recentContacts().toObservable())
            .distinctUntilChanged()
            .subscribeObservableOnMain(contacts::setValue)
        addToCompositeDisposable(searchDisposable)

        // Each picked contact uuid becomes a history entry stamped with the current time.
        val saveSearchDisposable = onSaveSearch.map(::toHistoryItem)
            .flatMapCompletable { saveHistoryFunction(it) }
            .subscribeCompletableOnIo()
            .subscribe()
        addToCompositeDisposable(saveSearchDisposable)

        // The 200 ms debounce makes a quick double tap send only one card, for the last phone
        // tapped.
        val contactClickDisposable = onContactClicked.debounce(200, TimeUnit.MILLISECONDS)
            .observeOnMainObservable()
            .switchMapSingle { (contact: SearchListItem.Contact, phone: String) ->
                rxPermissions!!.requestEachCombined(*CallPermissions.PermissionList.smsPermissions)
                    .singleOrError()
                    .observeOnMainSingle()
                    .doOnSuccess {
                        // The combined permission result is passed on, so the presenter decides
                        // what to do when SMS permission is refused.
                        sendBusinessCardDelegate.sendBusinessCardSms(
                            it,
                            contact.contactUuid,
                            contact.name.toString(),
                            phone
                        )
                    }
            }.subscribe()
        addToCompositeDisposable(contactClickDisposable)
    }

    override fun attachView(value: ShareContactsView?) {
        sendBusinessCardDelegate.businessCardView = value
        navigator = value
    }

    override fun showContacts(value: com.tbruyelle.rxpermissions2.RxPermissions?) {
        sendBusinessCardDelegate.activity = value
        rxPermissions = value
    }

    override fun sendBusinessCard(receivers: List<MessageReceiver>, message: String, type: SmsType) {
        sendBusinessCardDelegate.sendBusinessCardToReceivers(receivers, message)
    }

    override fun onBackPressed() {
        navigator?.cancel()
    }

    override fun onCleared() {
        super.onCleared()
        sendBusinessCardDelegate.dispose()
    }

    override fun getItems(): MutableLiveData<List<SearchListItem>> = contacts

    /**
     * Trimming means "  ann " and "ann" count as the same query and are deduplicated by
     * distinctUntilChanged.
     */
    override fun search(s: String?) = onSearch.onNext((s ?: "").trim())

    override fun onPhoneSelected(contact: SearchListItem.Contact, phone: String) {
        onSaveSearch.onNext(contact.contactUuid)
        onContactClicked.onNext(contact to phone)
    }

    /**
     * Calls newer than the cutoff drop do-not-show contacts, are mapped to list items, and are
     * capped at SUGGEST_CONTACT_COUNT.
     */
    private fun recentContacts(): Single<List<SearchListItem>> {
        return localCallRepository.getCallsPage(recentCutoff, 10, 0, true)
            .map { it.filterOutBlocked() }
            .map(mapper::toCallItems)
            .map { it.toContactItems() }
    }

    /**
     * Asks for up to 100 matches, keeps the list half of the returned pair, converts each item,
     * and hides do-not-show contacts.
     */
    private fun searchContacts(query: String): Single<List<SearchListItem>> {
        return searchUseCase.searchContacts(query, 100)
            .map(::getSearchResults)
            .map(::convertSearchItems)
            .map(::toFilteredContacts)
    }

    private fun getSearchResults(pair: Pair<List<Search>, *>) = pair.first

    private fun convertSearchItems(items: List<Search>) =
        items.map(convertFunction)

    private fun toFilteredContacts(items: List<SearchItem>): List<SearchListItem> {
        return items.map { it as SearchItem.ContactItem }
            .filterNot { it.isDoNotShowContact }
            .run(mapper::toSearchItems)
    }

    private fun List<SearchListItem>.toContactItems() =
        this.filterNotNull().take(SUGGEST_CONTACT_COUNT)

    private fun List<LocalCall>.filterOutBlocked() =
        filterNot { it.isDoNotShowContact }

    private fun toHistoryItem(it: String) =
        History.Contact(it, System.currentTimeMillis())

    companion object {
        // Cap on recent-call suggestions shown while the query is blank.
        private const val SUGGEST_CONTACT_COUNT = 10
    }
}
