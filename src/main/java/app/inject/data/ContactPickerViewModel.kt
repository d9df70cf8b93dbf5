/*
 * Drives a contact picker by turning search text, resume events and device-contact clicks into Rx
 * streams. Search text is debounced and then either searched or, when blank, replaced by the full
 * grouped list. Resumes reload the full list. Both paths feed one BehaviorSubject, whose distinct
 * values are posted to listState on the main thread. Device-contact clicks are saved as contacts
 * on the io scheduler and sent to the view with a display-formatted phone. Every subscription is
 * created in init and registered through addToCompositeDisposable, and load or save errors are
 * logged and dropped so the streams keep running.
 */
package app.inject.data

import ai.sync.base.ui.mvvm.BaseViewModel
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import contact2.Contact
import contact2.ContactRepository
import app.contacts7.ContactListItem
import app.core.CrashLogger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.livedata.UnitLiveEvent
import logging.Logger
import app.network.RxResult
import app.search.factory.ContactSearchProcessor
import app.contacts5.ContactAggregator
import app.contacts5.ContactSaver
import app.util2.PhoneFormatter
import app.util2.materializeObservable
import app.util2.observeOnMainObservable
import app.util2.subscribeObservableOnMain
import app.util2.subscribeSingleOnIo

/**
 * Holds an Android Context inside a ViewModel, which the lint suppression covers; subclasses can
 * override the open hooks to change loading, searching and contact creation.
 */
@SuppressLint("StaticFieldLeak")
abstract class ContactPickerViewModel(
    private val context: Context,
    open val getAllContactsUseCase: ContactAggregator,
    open val searchContactsUseCase: ContactSearchProcessor,
    private val contactInfoUseCase: ContactRepository,
    open val createIfNotExistUseCase: ContactSaver,
    open val phoneNumberHelper: PhoneFormatter,
    open val mapper: ContactListMapper,
) : BaseViewModel(), ContactPickerController {

    /**
     * When null, a contact created from a click is not delivered anywhere.
     */
    override var view: ContactPickerView? = null

    override val listState = MutableLiveData<ListState>()
    override val backPressedDispatcher = UnitLiveEvent()

    private val resumeSubject = PublishSubject.create<Unit>()
    /**
     * Nothing here pushes into it; subclasses emit clicked device contacts to start contact
     * creation.
     */
    protected val deviceContactClicks = PublishSubject.create<ContactListItem.DeviceContact>()

    /**
     * Holds the latest trimmed query and is empty until onSearchTextChanged is first called, so
     * this stream makes no initial load on its own.
     */
    private val querySubject = BehaviorSubject.create<String>()
    /**
     * Single sink for search results and resume reloads; ListState is a data class, so a reload
     * equal to the list already shown is dropped before reaching listState.
     */
    private val listStateSubject = BehaviorSubject.create<ListState>()

    init {
        addToCompositeDisposable(
            listStateSubject
                .distinctUntilChanged()
                .subscribeObservableOnMain(listState::setValue)
        )

        // Typing "jo" then "john" within 250 ms emits only "john"; switchMapMaybe disposes a
        // search still running when a newer query arrives, and a failed search completes empty so
        // the stream survives.
        addToCompositeDisposable(
            querySubject
                .debounce(250, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMapMaybe { query ->
                    (if (query.isNotBlank()) {
                        // Search results carry their query with isAll = false; text that was only
                        // spaces is trimmed to empty and loads the full list instead.
                        searchContacts(query).map { ListState(it, isAll = false, query = query) }
                    } else {
                        getAllContacts().map { ListState(it, isAll = true) }
                    }).doOnError(::logError).toMaybe().onErrorComplete()
                }
                .distinctUntilChanged()
                .subscribeObservableOnMain(::onSearchResult)
        )

        // Every resume reloads the full contact list. Load errors are logged and skipped.
        // Absent is ignored.
        addToCompositeDisposable(
            resumeSubject
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .switchMap {
                    // throttleFirst lets one resume through per 200 ms, and switchMap disposes a
                    // load still in flight when a later resume passes; the load itself runs on the
                    // io scheduler.
                    getAllContacts().map { ListState(it, isAll = true) }.subscribeSingleOnIo()
                        .doOnError(::logError)
                        .toObservable()
                        .onErrorResumeNext(Observable.empty<ListState>())
                }
                .distinctUntilChanged()
                .materializeObservable()
                .observeOnMainObservable()
                .subscribeBy(
                    onNext = {
                        when (it) {
                            is RxResult.Value -> onListState(it.get())
                            is RxResult.Error -> logError(it.error)
                            is RxResult.Absent -> Unit
                        }
                    }
                )
        )

        // flatMap, unlike the switchMaps above, lets saves for several quick clicks all finish,
        // and each result reaches the view as it completes.
        addToCompositeDisposable(
            deviceContactClicks
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap {
                    // A failed save is logged and produces nothing, so that click never selects a
                    // contact.
                    createContact(it)
                        .doOnError(::logError)
                        .toObservable()
                        .onErrorResumeNext(Observable.empty<Pair<Contact, String>>())
                }
                .materializeObservable()
                .observeOnMainObservable()
                .subscribeBy(
                    onNext = {
                        when (it) {
                            is RxResult.Value -> {
                                // The saved contact supplies the uuid, and the phone comes from
                                // the clicked item, formatted for display.
                                val (deviceContact, formattedPhone) = it.get()
                                val contactInfo = ContactInfo(deviceContact.uuid, formattedPhone)
                                view?.onContactSelected(contactInfo)
                            }
                            is RxResult.Error -> logError(it.error)
                            is RxResult.Absent -> Unit
                        }
                    }
                )
        )
    }

    /**
     * Resume reloads and search results go through separate hooks so subclasses can treat them
     * differently; both default to pushing into listStateSubject.
     */
    protected open fun onListState(value: ListState) {
        listStateSubject.onNext(value)
    }

    protected open fun onSearchResult(value: ListState) {
        listStateSubject.onNext(value)
    }

    protected open fun searchContacts(query: String): Single<List<ContactListItem>> {
        return searchContactsUseCase.search2(query)
    }

    override fun onBackPressed() {
        backPressedDispatcher.trigger()
    }

    /**
     * Only signals; the reload happens in the resume pipeline set up in init.
     */
    override fun onResume() = resumeSubject.onNext(Unit)

    /**
     * Mapping runs inside fromCallable, so a mapper exception becomes a Single error that the
     * click pipeline logs instead of crashing.
     */
    protected open fun createContact(deviceContactItem: ContactListItem.DeviceContact): Single<Pair<Contact, String>> {
        return Single.fromCallable { mapper.toCallInfo(deviceContactItem) }
            .flatMap { info ->
                createIfNotExistUseCase.saveContact(info).map { contact ->
                    contact to phoneNumberHelper.formatForDisplay(deviceContactItem.phone)
                }
            }
    }

    /**
     * Null becomes empty and outer spaces are removed, so "ann" followed later by " ann " counts
     * as a repeat and distinctUntilChanged drops it.
     */
    override fun onSearchTextChanged(text: String?) {
        querySubject.onNext(text.orEmpty().trim())
    }

    /**
     * Both the search pipeline (for blank text) and the resume pipeline use this sectioned list.
     */
    protected open fun getAllContacts(): Single<List<ContactListItem>> {
        return getAllContactsUseCase.getAllContacts().map { mapper.groupBySection(it) }
    }

    private fun logError(e: Throwable) {
        CrashLogger.recordException(e)
        Logger.DebugLogger.logError("Error", "Error", e)
    }

}
