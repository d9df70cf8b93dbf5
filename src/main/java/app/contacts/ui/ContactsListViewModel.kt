/*
 * Drives a contacts list screen: each emission of the contacts-permission stream restarts the
 * aggregated contact subscription, and every grouped ContactsState is published as LiveData
 * together with loading, selection, back and restriction signals. Clicks on stored contacts open
 * the call screen at once. Clicks on device-only contacts go through a subject that first saves
 * them on the io scheduler. Multi-selection actions save any device contacts and gather uuids,
 * then load emails to compose a mail, or pass items to the SMS and business-card controller.
 * Results aimed at the view go through getView()?, so they are dropped until setNavigator supplies
 * one.
 */
package app.contacts.ui

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import analytics.EventSink
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.log.ErrorReporter
import app.account2.applySchedulers
import app.contacts.copy.ContactCopyService
import contact2.ContactRepository
import contact2.Contact as CrmContact
import contact.model.ListItem
import app.log.DebugLog
import app.account2.showToast as toast
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import app.livedata.UnitLiveEvent
import app.navigation.ScreenKey
import app.di.billing.SendMessageController
import com.tbruyelle.rxpermissions2.RxPermissions as Router
import app.di4.NetworkInterceptors
import app.di.factories.PermissionWatcher
import app.network.RxResult
import sylano.adapter.ContactEntry as SelectableItem
import app.context.di.AppFlags
import app.context.di.UserStorage
import share.ShareContactListener
import share.ShareContact
import app.sms.SmsType
import app.calls.sync.LocalCallsSyncManager
import app.calls.sync.SyncStateSource
import app.contacts5.ContactAggregator
import app.contacts5.ContactNameFetcher
import app.contacts5.ContactSaver
import app.util2.PhoneFormatter
import app.util2.materializeObservable
import app.util2.observeOnMainObservable
import app.util2.subscribeSingleLogged as safeSubscribeBy
import app.workspace2.WorkspacePreferences
import app.rendatec.MessageReceiver

@SuppressLint("StaticFieldLeak")
class ContactsListViewModel(
        private val context: Context,
        private val getAllContactsUseCase: ContactAggregator,
        private val contactInfoUseCase: ContactRepository,
        private val phoneNumberHelper: PhoneFormatter,
        private val mapper: ContactListMapper,
        private val appSettingsRepository: AppFlags,
        private val analyticsTracker: EventSink,
        private val smsDelegate: SendMessageController,
        private val userSettings: UserStorage,
        private val getEmailsForContactsUseCase: ContactNameFetcher,
        private val contactCopyHandler: ContactCopyService,
        private val workspaceManager: WorkspacePreferences,
        private val createIfNotExistUseCase: ContactSaver,
        private val syncProgress: LocalCallsSyncManager,
        private val permissionWatcher: PermissionWatcher
) : BaseViewModel(), ShareViewModel, SyncStateSource {
    /**
     * Stays null until setNavigator runs, and every getView()?. call is skipped while it is null.
     */
    private var view: ShareActions? = null
    private var router: Router? = null

    private val state: MutableLiveData<ContactsState> = MutableLiveData()
    private val backEvent: UnitLiveEvent = UnitLiveEvent()
    private val restrictionEvent: UnitLiveEvent = UnitLiveEvent()
    /**
     * Subscribed in init, so each click emitted after construction reaches the save pipeline; it
     * never completes, so that pipeline lives until the composite disposable is cleared.
     */
    private val deviceContactClicks = PublishSubject.create<ListItem.DeviceContact>()

    private val selectionEnabled = MutableLiveData<Boolean>()
    override val hasPermission = MutableLiveData<Boolean>()
    override val isLoading = MutableLiveData<Boolean>()

    override fun refreshState() {
        hasPermission.value = true
    }

    init {
        // The progress shows while the calls sync runs
        addToCompositeDisposable(observeSyncing().observeOnMainObservable().subscribe { isLoading.value = it })
        // The switchMap lambda ignores the emitted value, so any emission, granted or not,
        // disposes the previous contact subscription and starts a new one. Errors come through as
        // RxResult.Error in onNext and go to reportError, not to an onError handler.
        addToCompositeDisposable(
                permissionWatcher.getContactsGranted()
                        .switchMap { observeAllContacts() }
                        .materializeObservable()
                        .observeOnMainObservable()
                        .subscribeBy(
                                onNext = {
                                    when (it) {
                                        is RxResult.Value -> {
                                            state.value = it.value
                                            // Runs after every state update, so while full access
                                            // is missing the restriction event fires again on each
                                            // new contact emission.
                                            checkEmailRestriction()
                                        }
                                        is RxResult.Error -> reportError(it.error)
                                        is RxResult.Absent -> Unit
                                    }
                                }
                        )

        )

        addToCompositeDisposable(
                deviceContactClicks
                        .observeOn(Schedulers.io())
                        .flatMap {
                            // flatMap rather than concatMap, so rapid clicks save in parallel and
                            // their call screens may open out of click order; materializing inside
                            // keeps one failed save from ending the outer click stream.
                            createContactFromDevice(it)
                                    .map { contact ->
                                        contact to phoneNumberHelper.formatNumber(it.phone)
                                    }
                                    .toObservable()
                                    .materializeObservable()
                        }
                        .observeOnMainObservable()
                        .subscribeBy(
                                onNext = {
                                    when (it) {
                                        is RxResult.Value -> {

                                            val formattedPhoneNumber = it.value.first.workspaceId
                                            // The uuid comes from the contact that saveContact
                                            // returned. The formatted number was computed on the
                                            // io thread inside the map.
                                            getView()?.openCallScreen(it.value.first.uuid, formattedPhoneNumber, it.value.second)
                                        }
                                        is RxResult.Error -> reportError(it.error)
                                        is RxResult.Absent -> Unit
                                    }
                                }
                        )

        )
    }

    /**
     * Each emission of the aggregated contact list is regrouped by the mapper into a fresh
     * ContactsState.
     */
    private fun observeAllContacts(): Observable<ContactsState> {
        return getAllContactsUseCase
                .observeAllContacts()
                .map(mapper::groupContacts)
    }

    /**
     * The same throwable goes both to the error reporter and to the debug log.
     */
    private fun reportError(error: Throwable) {
        ErrorReporter.report(error)
        NetworkInterceptors.DebugLogger.logError("Error", "Error", error)
    }

    private fun sendEmail(emails: List<String>) {
        // The event is tracked before the view check, so it is recorded even when no view is
        // attached.
        analyticsTracker.trackEvent("multiple_selection_send_email")
        val senderEmail = userSettings.getProfile()!!.email
        getView()?.sendEmail(senderEmail, emails)
    }

    private fun checkEmailRestriction() {
        // Only users without full access get the event; users with full access get nothing.
        if (!appSettingsRepository.hasFullAccess()) {
            getRestrictionEvent().value = Unit
        }
    }

    /**
     * Drops every selected entry that is not a NamedContactItem before processing.
     */
    private fun List<SelectableItem>.filterContactItems(): List<ListItem.NamedContactItem> {
        return filterIsInstance<ListItem.NamedContactItem>()
    }

    // Creates a stored contact with a fresh uuid for a contact that only exists on the device.
    private fun createContactFromDevice(deviceContact: ListItem.DeviceContact): Single<CrmContact> {
        return Single.fromCallable {
            // The random uuid gives the new record an identity before it is saved.
            mapper.buildDeviceInfo(deviceContact).copy(uuid = UUID.randomUUID().toString())
        }
                .flatMap { newContact -> createIfNotExistUseCase.saveContact(newContact) }
    }

    /**
     * Batch form of createContactFromDevice: each device contact gets its own random uuid. The
     * uuids are captured before the save, so the result lists them in input order once
     * saveContacts completes into the current active workspace.
     */
    private fun createDeviceContacts(deviceContacts: List<ListItem.DeviceContact>): Single<List<String>> {
        return Single.fromCallable {
            deviceContacts.map { mapper.buildDeviceInfo(it).copy(uuid = UUID.randomUUID().toString()) }
        }
                .flatMap { newContacts ->
                    val uuids = newContacts.map { it.uuid }
                    contactInfoUseCase.saveContacts(newContacts, true, workspaceManager.getCurrentActiveWorkspaceId())
                            .toSingle { uuids }
                }
    }

    // Stores the selected device contacts and returns the uuids of all selected contacts.
    private fun processContactItems(contactItems: List<ListItem.NamedContactItem>, action: ContactAction? = null): Single<List<String>> {
        // defer postpones the filtering until subscription, so nothing runs until the caller
        // subscribes.
        return Single.defer {
            val deviceContacts = contactItems.filterIsInstance<ListItem.DeviceContact>()
            // Only these two stored types contribute existing uuids, and null uuids are dropped
            // below. Example: two device contacts plus a Contact with uuid "a" give [new1, new2,
            // "a"], with the device uuids first.
            val contacts = contactItems.filterIsInstance<ListItem.Contact>() +
                    contactItems.filterIsInstance<ListItem.ContactWithTags>()
            if (deviceContacts.isNotEmpty()) {
                // Newly saved uuids are synced and then passed on unchanged.
                createDeviceContacts(deviceContacts)
                        .flatMap { contactInfoUseCase.syncContacts(it).toSingle { it } }
            } else {
                Single.just(emptyList<String>())
            }
                    .map { uuids -> uuids + contacts.map { it.uuid }.filterNotNull() }
        }
                .flatMap { uuids ->
                    if (action == ContactAction.MoveTo) {
                        contactCopyHandler.copyContacts(uuids)
                    } else {
                        Single.just(uuids)
                    }
                }
    }

    /**
     * Uses the default null action, so no copy happens. The loaded emails decide between composing
     * a mail and showing a "no emails" toast.
     */
    override fun showContacts(selectedItems: List<SelectableItem>) {
        addToCompositeDisposable(
                processContactItems(selectedItems.filterContactItems())
                        .flatMap { getEmailsForContactsUseCase.loadContactNames(contactUuids = it) }
                        .applySchedulers()
                        .safeSubscribeBy { emails ->
                            if (emails.isNotEmpty()) {
                                sendEmail(emails)
                            } else {
                                context.toast(R.string.multiple_selections_no_emails)
                            }
                        }
        )
    }

    /**
     * Hands over the raw selection, including entries that are not contacts.
     */
    override fun showInvites(selectedItems: List<SelectableItem>) {
        smsDelegate.sendSmsDelegate.sendSelectedItems(selectedItems)
    }

    /**
     * Returns the same LiveData instance that init writes to.
     */
    override val contacts: MutableLiveData<ContactsState> get() {
        return state
    }

    fun getView(): ShareActions? {
        return view
    }

    override fun observeSyncing(): Observable<Boolean> {
        return syncProgress.observeSyncing()
    }

    fun getSelectionEnabled(): MutableLiveData<Boolean> {
        return selectionEnabled
    }

    fun getRestrictionEvent(): UnitLiveEvent {
        return restrictionEvent
    }

    /**
     * Alias for backEvent, which onBackPressed triggers.
     */
    override val uiState: UnitLiveEvent get() {
        return backEvent
    }

    override fun onContactShared(sharedContact: ShareContact) {
        smsDelegate.sendBusinessCardDelegate.shareContact(sharedContact)
    }

    override fun onActionModeChanged(value: Boolean) {
        selectionEnabled.value = value
    }

    /**
     * The same value goes to the controller's business-card callback and to the local field.
     */
    override fun setFilter(value: Router?) {
        smsDelegate.setBusinessCardCallback(value)
        router = value
    }

    override fun sendMessage(receivers: List<MessageReceiver>, text: String, type: SmsType) {
        smsDelegate.sendMessage(receivers, text, type)
    }

    /**
     * The controller's SMS callback and the local view receive the same reference, so passing null
     * detaches both.
     */
    override fun setNavigator(value: ShareActions?) {
        smsDelegate.setSmsCallback(value)
        view = value
    }

    /**
     * Search results take the same path as suggestions and are shared as business cards.
     */
    override fun showSearchResults(contacts: List<SelectableItem>) = showSuggestions(contacts)

    override fun showSuggestions(selectedItems: List<SelectableItem>) {
        smsDelegate.sendBusinessCardDelegate.shareSelectedItems(selectedItems)
    }

    override fun onContactClick(contact: ListItem.NamedContactItem) {
        DebugLog.log(ScreenKey.SEARCH_BUG, { "onContactClicked $contact" })

        // Formatted on the calling thread before branching, even for device contacts, whose number
        // is formatted again in the save pipeline.
        val phoneNumber = phoneNumberHelper.formatNumber(contact.phone)
        // Contact and ContactWithTags open the call screen synchronously, DeviceContact goes
        // through the async save, and any other subtype is ignored.
        if (contact is ListItem.Contact) {
            val formattedPhoneNumber = contact.workspaceId

            getView()?.openCallScreen(contact.contactUuid, formattedPhoneNumber, phoneNumber)
        } else if (contact is ListItem.ContactWithTags) {
            val formattedPhoneNumber = contact.workspaceId

            getView()?.openCallScreen(contact.contactUuid, formattedPhoneNumber, phoneNumber)
        } else if (contact is ListItem.DeviceContact) {
            deviceContactClicks.onNext(contact)
        }
    }

    override fun onBackPressed() {
        uiState.trigger()
    }

    public override fun onCleared() {
        super.onCleared()
        // Runs after base cleanup, which ties the controller's reset to the view model's
        // lifecycle.
        smsDelegate.reset()
    }

    override fun finishScreen() {
        getView()?.openMessages()
    }

    override fun onContactsShared(sharedContacts: List<ShareContact>) {
        smsDelegate.sendBusinessCardDelegate.shareContacts(sharedContacts)
    }

    /**
     * Only MoveTo changes behaviour inside processContactItems.
     */
    enum class ContactAction {
        Archive, DoNotShow, MoveTo
    }
}
