/*
 * Drives a contact details screen: whenever contactLinkChanges emits, the contact is fetched and
 * the latest successful result is kept in contact, while a failed fetch fires the messages event.
 * Saving to the phonebook is a pipeline fed by contactSaveSubject: setContactLink asks for
 * WRITE_CONTACTS, then pushes the contact and account, and the pipeline merges notes and tags
 * before inserting. Calling, SMS, sharing and deletion read contact or resolvePhoneNumber and act
 * through view and sendBusinessCardDelegate. bindActions and setFilter must be called first,
 * because permissions and view start null and actions that need them are silently skipped.
 */
package app.contact.details

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import analytics.EventSink as AnalyticsTracker
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.context.di.AppFlags as AppSettingsRepository
import app.businesscard4.BusinessCardSharePresenter as SendBusinessCardDelegate
import app.injection.sync.CallSyncFacade as DeleteCallUseCase
import contact2.Contact
import contact2.ContactRepository as ContactInfoUseCase
import contacts3.RemoveContactUseCase
import app.contactdetails.CallInfoArgs as ContactInfoArgs
import app.contacts.copy.ContactUseCase as ContactUsedUseCase
import app.sim.Logger
import app.contacts.device.DeviceContactWriter as SaveContactToPhonebookUseCase
import app.contacts.device.SystemContactsAccount
import app.account2.requestPermissions
import app.account2.showToast
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.subjects.BehaviorSubject
import app.livedata.UnitLiveEvent
import app.log.LogCategory
import logging.log
import app.network.RxResult as Result
import app.di.database.ContactNoteService as ContactNoteRepository
import app.notes.model.ContactNote
import businesscard.BusinessCardSendView
import app.settings.workers.SettingsUpdater as UpdateSettingsUseCase
import share.ShareContact as SharedContact
import app.sms.SmsType as MessageType
import app.rendatec.MessageReceiver
import app.collab.talvimex2.CollabTag as ContactTag
import app.collab.talvimex.ContactTagBoardUseCase as TagsUseCase
import accountsettings2.AccountSettingsView as UserSettingsRepository
import app.util2.PhoneFormatter as PhoneNumberHelper
import app.util2.completionAsBoolean
import app.util2.materializeSingle
import app.util2.observeOnIoObservable
import app.util2.subscribeObservableOnMain
import app.util2.subscribeSingle

/**
 * Holds an Android Context for toasts, so the static-field-leak lint warning is suppressed here.
 */
@SuppressLint("StaticFieldLeak")
class ContactInfoViewModel(
    val context: Context,
    private val contactInfoUseCase: ContactInfoUseCase,
    private val args: ContactInfoArgs,
    private val contactLinkChanges: ContactLinkChanges,
    private val contactNoteRepository: ContactNoteRepository,
    private val tagsUseCase: TagsUseCase,
    private val saveContactToPhonebookUseCase: SaveContactToPhonebookUseCase,
    private val phoneNumberHelper: PhoneNumberHelper,
    private val analyticsTracker: AnalyticsTracker,
    private val userSettingsRepository: UserSettingsRepository,
    private val appSettingsRepository: AppSettingsRepository,
    private val deleteCallUseCase: DeleteCallUseCase,
    private val removeContactUseCase: RemoveContactUseCase,
    private val updateSettingsUseCase: UpdateSettingsUseCase,
    private val sendBusinessCardDelegate: SendBusinessCardDelegate,
    private val contactUsedUseCase: ContactUsedUseCase
) : BaseViewModel(), ContactDetailsView {

    var permissions: com.tbruyelle.rxpermissions2.RxPermissions? = null
        private set
    var view: BusinessCardSendView? = null
        private set
    private var contact: Contact? = null
    private val title = MutableLiveData<String>()
    /**
     * Written by setProgress and read back through getVolume.
     */
    private val textSize = MutableLiveData<Float>()
    /**
     * Set from existInAddressBook on each load and set to true after a successful phonebook save.
     */
    private val loading = MutableLiveData<Boolean>()
    /**
     * Each pushed contact and account pair starts one save in the pipeline built in init; the
     * subject starts empty, so nothing is saved during construction.
     */
    private val contactSaveSubject = BehaviorSubject.create<Pair<Contact, SystemContactsAccount>>()
    /**
     * Triggered when a contact fetch fails and exposed through getContactLink.
     */
    private val messages = UnitLiveEvent()

    init {
        // The lambda is evaluated on demand, so it uses whichever contact has loaded by then; with
        // no number it yields an empty string.
        sendBusinessCardDelegate.titleProvider = { resolvePhoneNumber().orEmpty() }

        // With an empty uuid, nothing is loaded, contact stays null, and the contact-based actions
        // do nothing.
        if (args.contactUuid.isNotEmpty()) {
            val contactDetailsObservable = contactLinkChanges.changes
                .flatMapSingle { fetchContactInfo(it) }
            addToCompositeDisposable(contactDetailsObservable
                .subscribeObservableOnMain { contactResult ->
                    when (contactResult) {
                        is Result.Value -> {
                            val contactFromResponse = contactResult.value
                            contact = contactFromResponse
                            isLoading().value = contactFromResponse.existInAddressBook
                        }
                        else -> messages.trigger()
                    }
                })
        }


        // switchMapSingle drops an unfinished save when a new pair arrives, so only the latest
        // request reports its result.
        val combinedObservable: Observable<Boolean> = contactSaveSubject
            .observeOnIoObservable()
            .switchMapSingle { pair ->
                val (contact, account) = pair
                Single
                    .just(contact)
                    .flatMap { combineWithTagsAndNotes(it) }
                    .flatMap { saveContactToPhonebook(account, it) }
                    .onErrorReturn { false }
            }

        addToCompositeDisposable(combinedObservable.subscribeObservableOnMain { isSaved ->
            if (isSaved) {
                // Marks the contact as present in the address book, matching what the next load
                // would report.
                this.isLoading().value = true
                Logger.debug("CallInfoViewModel", "Contact saved")
                context.showToast(R.string.contact_was_saved_successfully)
            }
        })
    }

    /**
     * Declared after init but read only from callbacks that run after construction, so it is
     * already set when used.
     */
    private val contactUuid: String = args.contactUuid

    private fun fetchContactInfo(link: ContactLink): Single<Result<Contact>> {
        log(LogCategory.CONTACTS, { "contactLinkChanges ${link.contactUuid}" })
        return contactInfoUseCase.getContact(link.contactUuid).materializeSingle()
    }

    private fun shareContact(contact: Contact) {
        sendBusinessCardDelegate.shareContactWithPhone(contact)
    }

    private fun getContactNotes(): Single<List<ContactNote>> {
        return contactNoteRepository.getContactNotes(contactUuid)
            .map { sortNotesByDate(it) }
    }

    // Newest notes first
    private fun sortNotesByDate(contactNotes: List<ContactNote>): List<ContactNote> {
        // Arguments are swapped in compareValues to reverse the order, e.g. updatedAt values 5 and
        // 9 come out as 9, then 5.
        return contactNotes.sortedWith { o1, o2 -> compareValues(o2.updatedAt, o1.updatedAt) }
    }

    private fun getContactTags(): Single<List<ContactTag>> {
        return tagsUseCase.getCallerTags(contactUuid)
    }

    private fun combineWithTagsAndNotes(contact: Contact): Single<Contact> {
        // Notes and tags are fetched together; the merge runs only when both succeed, and an error
        // from either fails the whole Single.
        return Singles.zip(getContactNotes(), getContactTags())
            .map { mergeTagsAndNotes(contact, it) }
    }

    private fun mergeTagsAndNotes(
        contact: Contact,
        pair: Pair<List<ContactNote>, List<ContactTag>>
    ): Contact {
        val (notes, tags) = pair
        return contact.copy(tags = tags, notes = notes)
    }

    private fun resolvePhoneNumber(): String? {
        // Precedence example: with args.phone empty and loaded phones [a, b], the result is a;
        // with no contact or no phones it is null.
        return if (args.phone.isNotEmpty()) {
            args.phone
        } else {
            contact?.phones?.firstOrNull()
        }
    }

    private fun saveContactToPhonebook(
        account: SystemContactsAccount,
        contact: Contact
    ): Single<Boolean> {
        // The insert's completion becomes true and any error becomes false, so callers only see a
        // Boolean.
        return saveContactToPhonebookUseCase.insertContact(contact, account)
            .toSingle { true }
            .onErrorReturn { false }
    }

    override fun setFilter(filter: BusinessCardSendView?) {
        // The same view is shared with the delegate so both act on one send view.
        sendBusinessCardDelegate.businessCardView = filter
        view = filter
    }

    override fun setProgress(progress: Float) {
        textSize.value = progress
    }

    override fun getMenu(): SystemContactsAccount? {
        return userSettingsRepository.deviceSettings
    }

    override fun showDialog() {
        // Does nothing until a contact has loaded.
        contact?.apply { shareContact(this) }
    }

    override fun setCallType(account: SystemContactsAccount?) {
        updateSettingsUseCase.setDefaultSim(account)
    }

    override fun getContactLink(): UnitLiveEvent {
        return messages
    }

    override fun onContactShared(sharedContact: SharedContact) {
        sendBusinessCardDelegate.shareContact(sharedContact)
    }

    override fun onContactsShared(contacts: List<SharedContact>) {
        sendBusinessCardDelegate.shareContacts(contacts)
    }

    override fun setContactLink(account: SystemContactsAccount) {
        // The pair is captured now and pushed only if the permission is granted; the event is
        // tracked even when no contact has loaded.
        contact?.also { contact -> requestContactsPermission { contactSaveSubject.onNext(Pair(contact, account)) } }
        analyticsTracker.trackEvent("save_contact_manually")
    }

    private fun requestContactsPermission(onGranted: () -> Unit): Disposable? {
        // Returns null and does nothing when bindActions has not supplied an RxPermissions
        // instance.
        return permissions?.requestPermissions(Manifest.permission.WRITE_CONTACTS) {
            if (it.granted) {
                onGranted()
            } else {
                // On denial, the send view's requestSend is called instead of saving.
                view?.requestSend()
            }
        }?.let { addToCompositeDisposable(it) }
    }

    override fun bindActions(rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions?) {
        // The delegate receives the same RxPermissions so it can make its own permission requests.
        sendBusinessCardDelegate.activity = rxPermissions
        permissions = rxPermissions
    }

    override fun call() {
        resolvePhoneNumber()?.apply {
            // The number is formatted by phoneNumberHelper before dialing, and the call event is
            // tracked only when a number exists.
            view?.dial(phoneNumberHelper.formatNumber(this))
            analyticsTracker.trackEvent("call", mapOf("screen" to "contact_info"))
        }
    }

    override fun updateNotes(
        receivers: List<MessageReceiver>,
        message: String,
        type: MessageType
    ) {
        // Forwards the receivers and message text to the delegate.
        sendBusinessCardDelegate.sendBusinessCardToReceivers(receivers, message)
    }

    override fun delete() {
        contact?.let { contact ->
            view?.showConfirmDialog { result ->
                if (result) {
                    // The sync runs only after the removal completes; the view closes from
                    // onSuccess once the chain finishes.
                    addToCompositeDisposable(removeContactUseCase.removeContact(contact.uuid)
                        .andThen(deleteCallUseCase.syncCall(contact.uuid))
                        .completionAsBoolean()
                        .subscribeSingle(onSuccess = { view?.close() }))
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The delegate is disposed after the base class cleanup runs.
        sendBusinessCardDelegate.dispose()
    }

    override fun setTitle(title: String) {
        getTitle().value = title
    }

    override fun refresh() {
        resolvePhoneNumber()?.apply {
            // Opens SMS with an empty body for the resolved number and does nothing when there is
            // none.
            view?.sendSms(this, "")
        }
    }

    override fun getTitle(): MutableLiveData<String> {
        return title
    }

    override fun isLoading(): MutableLiveData<Boolean> {
        return loading
    }

    override fun getVolume(): MutableLiveData<Float> {
        return textSize
    }

    companion object
}
