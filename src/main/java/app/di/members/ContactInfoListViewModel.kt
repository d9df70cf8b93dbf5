/*
 * Builds the list of contact details shown for the current contact and passes SMS actions on to a
 * send-SMS presenter. loadContacts follows contact link changes and, for each link, joins the
 * contact's extended items with its non-blank custom fields, keeps three of them unless expanded,
 * and picks a see-more state. Each State goes into stateSubject, and the subscription made in init
 * drops repeats and copies each new State into the state LiveData on the main thread.
 * toggleExpanded flips the flag and calls loadContacts again, which first drops the previous
 * subscription. The view and permission objects passed in are also handed to the presenter.
 */
package app.di.members

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.contact.details.ContactLink
import app.contact.details.ContactLinkChanges
import app.contact.details.currentContactUuid
import app.contactdetails.CallInfoArgs
import app.di.billing.SendSmsPresenter
import app.di.members.ContactInfoListContract.SeeMoreState
import app.di.members.ContactInfoListContract.State
import app.sms.SmsType
import app.rendatec.MessageReceiver
import app.util.nullIfBlank
import app.util2.filterListObservable
import app.util2.mapObservableList
import app.util2.observeOnMainObservable
import app.util2.subscribeObservableOnMain
import app.workspace2.WorkspaceState
import contact2.ContactExtendedData
import contact2.ContactRepository
import io.reactivex.Observable

class ContactInfoListViewModel(
    private val contactInfoUseCase: ContactRepository,
    private val sendSmsDelegate: SendSmsPresenter,
    private val contactLinkChanges: ContactLinkChanges,
    private val workspaceStateManager: WorkspaceState,
    private val args: CallInfoArgs,
) : BaseViewModel(), ContactInfoListContract {

    private var view: SendSmsCallbacks? = null
    private var selectedSource: com.tbruyelle.rxpermissions2.RxPermissions? = null

    private var expanded: Boolean = false
    private val stateSubject = io.reactivex.subjects.PublishSubject.create<State>()
    override val state = MutableLiveData<State>()
    override val expandable = MutableLiveData<Boolean>()
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Number of items shown while collapsed, and also the size at or below which see-more is
     * disabled.
     */
    private val compactCount = 3

    init {
        addToCompositeDisposable(
            observeOnMainObservable(stateSubject.distinctUntilChanged())
                .subscribe { state.value = it }
        )

        // Runs after the stateSubject subscription exists, because a PublishSubject does not
        // replay values sent before anyone subscribes.
        loadContacts()
    }

    private fun contactLinkText(): String =
        contactLinkChanges.currentContactUuid

    /**
     * Maps each custom field info to an item, drops items whose value is blank and sorts the rest
     * by the field's creation time.
     */
    private fun observeLinkedPhones(
        contactLink: ContactLink,
    ): Observable<List<ContactExtendedData.CustomFieldItem>> =
        contactInfoUseCase.getContactTags(contactLink.contactUuid)
            .mapObservableList { toPhone(it) }
            .filterListObservable { !it.customFieldValue.value.isBlank() }
            .map {
                // sortedWith is stable, so fields made at the same time keep the order the
                // repository gave.
                it.sortedWith { item1, item2 ->
                    compareValues(item1.customField.createdAt, item2.customField.createdAt)
                }
            }
            .distinctUntilChanged()

    private fun observeExtendedContacts(
        contactLink: ContactLink,
    ): Observable<List<ContactExtendedData.ContactItem>> =
        contactInfoUseCase.observeExtendedData(contactLink.contactUuid)
            .map { toContactItems(it) }
            .distinctUntilChanged()

    override fun loadContacts() {
        // clear, unlike dispose, leaves the container usable, so the old chain stops and the new
        // one can be added right after.
        disposables.clear()

        // Read once per call, so a change to expanded takes effect only when loadContacts runs
        // again.
        val isExpandValue = expanded
        disposables.add(
            contactLinkChanges.changes
                .switchMap { contactLink ->
                    Observable.combineLatest(
                        observeExtendedContacts(contactLink),
                        observeLinkedPhones(contactLink),
                    ) { first, second -> first + second }
                }
                .map { items ->
                    val list = if (isExpandValue) items else items.take(compactCount)
                    // With 5 items, collapsed gives the first 3 and SEE_MORE, while expanded gives
                    // all 5 and SEE_LESS; with 3 or fewer items the state is DISABLED.
                    val seeMoreState = if (items.size <= compactCount) {
                        SeeMoreState.DISABLED
                    } else if (isExpandValue) {
                        SeeMoreState.SEE_LESS
                    } else {
                        SeeMoreState.SEE_MORE
                    }
                    State(list, seeMoreState)
                }
                .doOnNext {
                    stateSubject.onNext(it)
                }
                .subscribeObservableOnMain { }
        )
    }

    override fun onSendSms(phone: ContactExtendedData.Phone) {
        // Uses the contact that is current at the moment of the call, not the one the list was
        // built from.
        val contactUuid = contactLinkText()
        sendSmsDelegate.sendToContact(
            contactUuid,
            args.callUuid.nullIfBlank(),
            phone.phone
        )
    }

    override fun toggleExpanded() {
        expanded = !expanded
        loadContacts()
    }

    override fun setSelectedSource(value: com.tbruyelle.rxpermissions2.RxPermissions?) {
        // The presenter uses the value directly, and the local copy is kept alongside it.
        sendSmsDelegate.permissionChecker = value
        selectedSource = value
    }

    override fun sendMessage(
        receivers: List<MessageReceiver>,
        message: String,
        type: SmsType,
    ) {
        sendSmsDelegate.sendToReceivers(receivers, message)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        // Stops the presenter's own subscriptions as well as this model's loading chain.
        sendSmsDelegate.clearDisposables()
    }

    override fun setView(value: SendSmsCallbacks?) {
        sendSmsDelegate.view = value
        view = value
    }
}
