/*
 * Drives a contact's meetings panel. It loads the linked contact, publishes whether that contact
 * has meetings as State, and turns clicks into navigation calls. The public methods only push into
 * subjects, and the Rx chains built in init react to them. contactSubject keeps the latest Contact
 * loaded by either load chain, and both click handlers read it. Clicks only reach navigation after
 * setNavigation has supplied a listener; until then they only send analytics events.
 */
package app.screen

import ai.sync.base.ui.mvvm.BaseViewModel
import analytics.EventSink
import androidx.lifecycle.MutableLiveData
import app.account2.retryObservableOnNetworkError
import app.contact.details.ContactLinkChanges
import app.contact.details.currentContactUuid
import app.nortevex.ContactMeetingCreatedDelegate
import app.nortevex.toContactMeetingInfo
import app.contacts3.ContactDisplayFormatter
import app.logging.Logger
import app.util2.PhoneFormatter
import app.util2.materializeSingle
import app.util2.observeOnMainObservable
import app.util2.subscribeObservableOnMain
import app.util2.subscribeSingleOnIo
import contact2.Contact
import contact2.ContactRepository
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ContactMeetingListViewModel(
    private val contactInfoUseCase: ContactRepository,
    private val contactDisplayUtils: ContactDisplayFormatter,
    private val phoneNumberHelper: PhoneFormatter,
    private val analyticsTracker: EventSink,
    private val meetingsDelegate: ContactMeetingCreatedDelegate,
    private val contactLinkChanges: ContactLinkChanges,
    private val args: ContactMeetingListArgs,
) : BaseViewModel(), ContactMeetingsViewModel {
    override val state = MutableLiveData<ContactMeetingsViewModel.State>()
    var listener: MeetingsNavigation? = null
        private set
    private val contactKey get() = contactLinkChanges.currentContactUuid
    /**
     * Lazy, so the phone is formatted at most once, and only when a view-meetings click finds no
     * email to use.
     */
    private val formattedPhone by lazy { phoneNumberHelper.formatForDisplay(args.phone) }

    private val refreshSubject = PublishSubject.create<Unit>()
    private val addMeetingSubject = PublishSubject.create<Unit>()
    private val viewMeetingsSubject = PublishSubject.create<Unit>()
    private val contactSubject = BehaviorSubject.create<Contact>()

    init {
        // Each refresh reloads the linked contact and publishes whether it has meetings.
        refreshSubject
            .switchMap {
                // switchMap drops the previous subscription to link changes on each refresh, so
                // only the newest refresh keeps loading contacts.
                contactLinkChanges.changes.switchMapSingle {
                    materializeSingle(subscribeSingleOnIo(contactInfoUseCase.getContact(it.contactUuid)))
                }
            }
            .let { retryObservableOnNetworkError(it) }
            .doOnNext { contactSubject.onNext(it) }
            .map { it.hasMeetings }
            .distinctUntilChanged()
            .let { observeOnMainObservable(it) }
            .subscribe(::onHasMeetings)
            .let(::addToCompositeDisposable)

        // This chain fills contactSubject on every link change, apart from refreshes. Load errors
        // complete the inner Maybe, so one failed load doesn't end the chain.
        contactLinkChanges.changes
            .switchMapMaybe { subscribeSingleOnIo(contactInfoUseCase.getContact(it.contactUuid)).toMaybe().onErrorComplete() }
            .doOnNext { contactSubject.onNext(it) }
            .let { subscribeObservableOnMain(it) {} }
            .let(::addToCompositeDisposable)

        // contactSubject is a BehaviorSubject, so take(1) gives the cached contact at once. If
        // nothing has loaded yet, a click waits for the next contact to arrive.
        val meetingInfo = contactSubject.take(1).map { it.toContactMeetingInfo(contactDisplayUtils) }
        // throttleFirst passes a click and then ignores clicks for 300 ms. For example, clicks at
        // 0, 200 and 350 ms let through only the ones at 0 and 350.
        addMeetingSubject
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .flatMap { meetingInfo }
            .let { subscribeObservableOnMain(it) {
                analyticsTracker.trackEvent("create_meeting_contact_details")
                meetingsDelegate.setPendingContactUuid(contactKey)
                listener?.openMeetingDetails(it)
            } }
            .let(::addToCompositeDisposable)

        viewMeetingsSubject
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .let { subscribeObservableOnMain(it) {
                analyticsTracker.trackEvent("view_meeting_contact_details")
                val contact: Contact? = contactSubject.value
                // The contact's first email is preferred as the search key. The formatted phone is
                // used when no contact has loaded yet or the contact has no emails.
                val phone = contact?.emails?.firstOrNull() ?: formattedPhone
                listener?.openContactPhone(phone)
            } }
            .let(::addToCompositeDisposable)

        // contactKey is read again for each event, so the filter follows the contact that is
        // linked at that moment.
        meetingsDelegate.contactUuidSubject
            .filter { it == contactKey }
            .doOnNext(::onMeetingCreated)
            .let { subscribeObservableOnMain(it) {
                // A meeting created for this contact triggers a reload, so hasMeetings can change
                // to true.
                refreshSubject.onNext(Unit)
            } }
            .let(::addToCompositeDisposable)

        // The first refresh fills state without waiting for a caller.
        refresh()
    }

    /**
     * This runs on the main thread. Because of distinctUntilChanged upstream, state is set only
     * when the hasMeetings value changes.
     */
    private fun onHasMeetings(hasMeetings: Boolean?) {
        Logger.Default.logDebug("Meeting", "state: $hasMeetings")
        state.value = ContactMeetingsViewModel.State(hasMeetings!!)
    }

    private fun onMeetingCreated(contactUuid: String) {
        Logger.Default.logDebug("Meeting", "onMeetingCreated")
    }

    override fun setNavigation(listener: MeetingsNavigation?) {
        this.listener = listener
    }

    override fun refresh() {
        refreshSubject.onNext(Unit)
    }

    override fun onCreateMeetingClick() {
        addMeetingSubject.onNext(Unit)
    }

    override fun onViewMeetingsClick() {
        viewMeetingsSubject.onNext(Unit)
    }
}
