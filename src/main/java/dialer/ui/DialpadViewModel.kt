/*
 * Drives the dialpad screen: typed queries become suggestion lists, call requests become either a
 * call or a prefilled last number, and contact taps are saved to search history. UI callbacks push
 * into Rx subjects whose pipelines, built in init, run lookups on IO and publish to LiveData on
 * the main thread. Navigation is set by the host, and actions are dropped while it is null. The
 * shared QueryHolder query is replaced on creation and restored in onCleared.
 */
package dialer.ui

import analytics.EventSink
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import ai.sync.base.ui.mvvm.BaseViewModel
import app.account2.DomainUtils as PhoneNumberCleaner
import app.calls.search.CallHistoryLoader
import app.calls.search.ContactHistorySaver
import app.calls.search.ContactSearchProvider
import app.calls.search.LastCallNameSource
import app.livedata.UnitLiveEvent
import app.di4.NetworkInterceptors.DebugLogger
import app.search.QueryHolder
import ia.SuggestionItem
import app.util2.PhoneFormatter
import app.util2.observeOnMainObservable
import app.util2.subscribeCompletableOnIo
import app.util2.subscribeSingleOnIo
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

internal class DialpadViewModel(
    private val context: Context,
    private val searchContactUseCase: ContactSearchProvider,
    private val getCallsUseCase: CallHistoryLoader,
    private val saveSearchHistoryUseCase: ContactHistorySaver,
    private val getLastPhoneNumberUseCase: LastCallNameSource,
    private val phoneNumberHelper: PhoneFormatter,
    private val mapper: DialpadItemMapper,
    private val searchConfig: QueryHolder,
    private val analyticsTracker: EventSink,
    private val args: DialerFragment.DialerArgs?
) : BaseViewModel(), DialpadViewModelApi {

    override var navigation: DialpadNavigation? = null
    override val contacts = MutableLiveData<List<SuggestionItem>>()
    override val backHandler = UnitLiveEvent()

    override val number = MutableLiveData<String>()

    private val searchQuerySubject = BehaviorSubject.create<String>()
    private val searchRetrySubject = PublishSubject.create<String>()
    private val contactSelectedSubject = PublishSubject.create<String>()
    private val callSubject = PublishSubject.create<String>()

    /**
     * Captured before init overwrites searchConfig.query, so onCleared can put the previous value
     * back.
     */
    private val configKey = searchConfig.query

    init {
        searchConfig.query = ACCENT_COLOR
        args?.number?.let {
            number.value = it
        }
        // Queries are debounced and deduplicated, then switch-mapped so only the latest lookup
        // delivers. The stream starts with recent calls paired with an empty query. Example: "abc"
        // has no digits, so recent calls load; if there are none, the result is
        // [UnknownContact("abc")].
        addToCompositeDisposable(searchQuerySubject
            .debounce(200, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .switchMapSingle { query ->
                val digits = PhoneNumberCleaner.digitsOnly(query.trim())
                val message = if (digits.isNotBlank()) {
                    searchContacts(digits, query)
                } else {
                    loadRecentCalls()
                }
                // Pairs the results with the trimmed query so the next step can tell an empty
                // match from an empty input.
                message.map { it to query.trim() }
            }
            .startWith(loadRecentCalls().map { it to "" }.toObservable())
            .mergeWith(searchRetrySubject.map { query -> emptyList<SuggestionItem>() to query })
            .map { (contacts, query) ->
                if (query.isNotBlank() && contacts.isEmpty()) {
                    // A non-blank query with no matches becomes a single UnknownContact row
                    // carrying the query.
                    listOf(SuggestionItem.UnknownContact(query))
                } else {
                    contacts
                }
            }
            .distinctUntilChanged()
            .onErrorReturn { emptyList<SuggestionItem>() }
            .observeOnMainObservable()
            .subscribeBy(onNext = {
                contacts.value = it
            }))

        // Saves each selected contact UUID to search history on IO; flatMapCompletable lets
        // earlier saves finish rather than cancelling them.
        addToCompositeDisposable(contactSelectedSubject
            .flatMapCompletable { contactUuid ->
                saveSearchHistoryUseCase.saveContactHistory(contactUuid)
            }
            .subscribeCompletableOnIo()
            .subscribe())

        // Call requests are debounced by 200 ms, so repeated taps collapse into one. A filled
        // number (true) is tracked and dialed. A blank one loads the last call's number (false)
        // and only fills the dialpad, so a second press dials it. Blank results are filtered out.
        addToCompositeDisposable(callSubject
            .debounce(200, TimeUnit.MILLISECONDS)
            .switchMapSingle { number ->
                if (number.isNotBlank()) {
                    Single.just(number to true)
                } else {
                    getLastPhoneNumberUseCase.lastCallName().map { it to false }.subscribeSingleOnIo()
                }
            }
            .filter { (number, _) -> number.isNotBlank() }
            .observeOnMainObservable()
            .subscribeBy(onNext = { (number, isFilled) ->
                if (isFilled) {
                    analyticsTracker.trackEvent("call_from_dialer")
                    navigation?.openCall(number)
                } else {
                    this@DialpadViewModel.number.value = number
                }
            })
        )
    }

    /**
     * Loads up to 10 call-log entries, maps them, removes equal duplicates and keeps 10. A
     * HeaderItem is prepended only when rows exist, so an empty history, like an error, yields an
     * empty list.
     */
    private fun loadRecentCalls(): Single<List<SuggestionItem>> {
        return getCallsUseCase.loadCallHistory(amount = 10)
            .map { calls ->
                mapper.mapCalls(calls)
            }
            .map { calls ->
                calls.distinct().take(10)
            }
            .map { contacts ->
                if (contacts.isNotEmpty()) {
                    listOf(SuggestionItem.HeaderItem) + contacts
                } else {
                    contacts
                }
            }
            .onErrorReturn { emptyList() }
            .subscribeSingleOnIo()
    }

    /**
     * Receives the digits-only query; failures are logged and turned into an empty list, which the
     * caller then shows as an UnknownContact.
     */
    private fun searchContacts(query: String, originalQuery: String): Single<List<SuggestionItem>> {
        return searchContactUseCase.searchContacts(query)
            .map { contacts -> mapper.mapSearchResults(contacts) }
            .doOnError { Log.e("Dialpad", "searchContacts: $query", it) }
            .onErrorReturn { emptyList<SuggestionItem>() }
            .subscribeSingleOnIo()
    }

    /**
     * Records the contact in history, then goes through the same debounced call path as the call
     * button.
     */
    override fun onContactClicked(contact: SuggestionItem.Contact, phone: String) {
        contactSelectedSubject.onNext(contact.contactUuid)
        onCallRequested(phone)
    }

    override fun onSecretCode(secretCode: String) {
        navigation?.sendSecretCode(secretCode)
    }

    override fun onAddToContact(contactUuid: String, number: String) {
        DebugLogger.logDebug("Dialpad", "onAddToContact: $contactUuid :: " + number)
        navigation?.addToContact(contactUuid, number)
    }

    override fun onSendMessage(number: String) {
        navigation?.openSms(number)
    }

    override fun onCallRequested(number: String) {
        callSubject.onNext(number)
    }

    /**
     * Number actions open the SMS route through onSendMessage.
     */
    override fun onNumberAction(number: String) {
        onSendMessage(number)
    }

    override fun onBackPressed() {
        backHandler.trigger()
    }

    override fun onCleared() {
        DebugLogger.logDebug("Dialpad", "onCleared")
        super.onCleared()
        // Restores the saved query value after the base class has cleared subscriptions.
        searchConfig.query = configKey
    }

    override fun onQueryChanged(query: String) {
        searchQuerySubject.onNext(query)
    }

    companion object {
        private const val ACCENT_COLOR = "#6c20e4"
    }

}
