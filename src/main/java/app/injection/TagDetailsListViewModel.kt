/*
 * Drives a screen that shows the contacts of one collaborative tag, loaded by args.tagUuid. The
 * observeTags result is pushed into tagSubject, and every tag-dependent path reads that relay: the
 * contact list, the throttled confirm and import events, and the selection actions. So none of
 * them act until the tag has emitted. Contacts are recomputed whenever the selected filter tags or
 * the tag's last-call data change. Results reach the screen through LiveData, while messaging,
 * sharing and dialing go through smsDelegate and the navigation object set by setNavigation.
 */
package app.injection

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import analytics.EventSink as AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.account2.assertMainThread
import app.account2.showToastRes
import app.analytics.logTimeObservable
import app.board.export.BoardCsvExporter
import app.board.export.TaggedBoardContactsLoader
import app.calls.sync.LocalCallsSyncManager
import app.calls.sync.SyncStateSource
import app.lanvorix.ContactLastCallInfo
import app.collab.talvimex.CollabTagBoardRepository
import app.collab.talvimex2.CollabTagRepository
import app.context.di.AppFlags
import app.context.di.UserStorage
import app.core.CrashLogger
import app.database.CallDao
import app.di.billing.SendMessageController
import app.livedata.UnitLiveEvent
import app.contacts.device.SystemContactsAccount
import app.settings.workers.SettingsUpdater
import app.rendatec.MessageReceiver
import app.sms.SmsType
import app.taglist.TagContactListItem
import app.taglist.TagListItem
import app.tags.SortOrder
import app.tags.Tag
import app.tags.TagEntity
import app.util2.PhoneFormatter
import app.util2.combineLatestPairs
import app.util2.mapObservableList
import app.util2.mapValue
import app.util2.observeOnMainCompletable
import app.util2.observeOnMainSingle
import app.util2.subscribeCompletableOnIo
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeObservableOnMain
import app.util2.subscribeSingle
import app.util2.subscribeSingleOnIo
import app.util2.unwrapValue
import app.workspace2.WorkspacePreferences
import app.workspace2.WorkspaceState
import app.workspace2.observeWorkspaceId
import accountsettings2.AccountSettingsView
import sylano.adapter.ContactEntry
import sylano.adapter.getAliases
import sylano.adapter.getEmails
import collab.CollabTag
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import contact2.ContactRepository
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger.Debug
import com.gojuno.koptional.Optional
import com.tbruyelle.rxpermissions2.RxPermissions
import share.ShareContact
import tag.autosave.TagAutoSaveController
import usecases.ObserveContactsListUseCase
import java.util.concurrent.TimeUnit

/**
 * The held Context is only used to show toast messages from showContacts and clearTagBoard.
 */
@SuppressLint("StaticFieldLeak")
class TagDetailsListViewModel(
    private val context: Context,
    private val tagsUseCase: CollabTagBoardRepository,
    private val tagBoardRepository: CollabTagRepository,
    private val syncProgress: LocalCallsSyncManager,
    private val workspaceStateManager: WorkspaceState,
    private val workspaceManager: WorkspacePreferences,
    private val callRepository: CallDao,
    private val smsDelegate: SendMessageController,
    private val analyticsTracker: AnalyticsTracker,
    private val userSettings: UserStorage,
    private val getEmailsUseCase: TaggedBoardContactsLoader,
    private val appSettingsRepository: AppFlags,
    private val contactInfoUseCase: ContactRepository,
    private val userSettingsRepository: AccountSettingsView,
    private val updateSettingsUseCase: SettingsUpdater,
    private val autoSaveUseCase: TagAutoSaveController,
    private val exportAllToCSVUseCase: BoardCsvExporter,
    private val observeContactsListUseCase: ObserveContactsListUseCase,
    private val phoneNumberHelper: PhoneFormatter,
    private val args: TagBoardViewModel.TagBoardArgs
) : BaseViewModel(), TagBoardViewModel, SyncStateSource {

    /**
     * Latest contact list produced by observeTagOptions, exposed as contactsList.
     */
    private val tagOptionsLiveData = MutableLiveData<TagContactsList>()
    /**
     * Every tag of the current workspace, each wrapped as an unselected TagListItem, exposed as
     * tagListState.
     */
    private val tagsLiveData = MutableLiveData<TagList>()
    /**
     * One-shot event exposed as filterState; it fires on back press and whenever observeTags emits
     * an empty Optional.
     */
    private val router = UnitLiveEvent()
    private val titleLiveData = MutableLiveData<String>()
    private val sortTypeLiveData = MutableLiveData<SortOrder>()
    /**
     * Holds the tag's autoSave value from updateTitleAndState, and is what isLoading() returns.
     */
    private val flagLiveData = MutableLiveData<Boolean>()
    /**
     * Written only by onActionModeChanged and read through getAutoSaveState.
     */
    private val autoSaveLiveData = MutableLiveData<Boolean>()
    /**
     * Set to true by refresh and returned by isEmptyState; nothing here sets it back to false.
     */
    private val loadingVisibleLiveData = MutableLiveData<Boolean>()
    /**
     * Filled only by the confirmSave path through autoSaveSubject; exposed as tagDetails.
     */
    private val selectedTagLiveData = MutableLiveData<TagEntity>()
    /**
     * Filled only by the addContact path through importSubject; exposed as tagBoardState.
     */
    private val pendingTagLiveData = MutableLiveData<TagEntity>()
    /**
     * Has no default, so tagSubject.value is empty until observeTags emits. Readers must handle
     * both an empty relay and an empty Optional.
     */
    private val tagSubject = BehaviorRelay.create<Optional<CollabTag>>()
    /**
     * Starts as TagList.empty so combineLatestPairs in observeContactsForTag can emit before
     * setTagList is ever called; the empty filter then yields an empty selected list.
     */
    private val tagOptionsSubject: BehaviorRelay<TagList> = BehaviorRelay.createDefault(TagList.empty)
    /**
     * PublishRelay keeps no value, so an event accepted while nothing is subscribed is lost; both
     * relays are subscribed in init.
     */
    private val autoSaveSubject: PublishRelay<Unit> = PublishRelay.create()
    private val importSubject: PublishRelay<Unit> = PublishRelay.create()

    /**
     * Every navigation call uses ?. so it silently does nothing while no navigation is attached.
     */
    private var view: TagBoardNavigation? = null

    /**
     * Only stored to be passed on to autoSaveUseCase in applyAutoSave.
     */
    private var shareHandler: RxPermissions? = null

    init {
        // doOnNext stores the tag in tagSubject before this subscriber runs, so the relay already
        // holds it when the title is updated. A missing tag resets the title, sort and auto-save
        // state to defaults and fires filterState.
        addToCompositeDisposable(subscribeObservableOnMain(observeTags()
            .doOnNext { tagSubject.accept(it) }) { tag ->
            tag.unwrapValue().apply {
                updateTitleAndState(this)
                if (this == null) {
                    filterState.trigger()
                }
            }
        })

        // Subscribes to tagSubject indirectly; the relay replays its latest tag to this
        // subscription once one exists.
        addToCompositeDisposable(subscribeObservableOnMain(observeTagOptions()) {
            tagOptionsLiveData.value = it
        })

        addToCompositeDisposable(subscribeObservableOnMain(observeWorkspaceTags()) {
            tagsLiveData.value = it
        })

        // throttleFirst lets the first tap through and drops others for 500 ms, so taps at 0, 200
        // and 600 ms pass at 0 and 600. take(1) reads the current tag, or waits for the first one;
        // a newer tap switches away from a pending wait.
        autoSaveSubject
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .switchMap {
                tagSubject.take(1)
            }.run {
                addToCompositeDisposable(subscribeObservableOnMain(this) { tag ->
                    tag.unwrapValue()?.let {
                        selectedTagLiveData.value = it
                    }
                })
            }

        // Same throttle and tag lookup as the confirm path, but the result goes to
        // pendingTagLiveData.
        importSubject
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .switchMap {
                tagSubject.take(1)
            }
            .run {
                addToCompositeDisposable(subscribeObservableOnMain(this) { tag ->
                    tag.unwrapValue()?.let {
                        pendingTagLiveData.value = it
                    }
                })
            }
    }

    fun getAutoSaveState(): MutableLiveData<Boolean> {
        return autoSaveLiveData
    }

    override fun isEmptyState(): MutableLiveData<Boolean> {
        return loadingVisibleLiveData
    }

    override val tagDetails: MutableLiveData<TagEntity> get() {
        return selectedTagLiveData
    }

    override val selectionState: MutableLiveData<SortOrder> get() {
        return sortTypeLiveData
    }

    override val title: MutableLiveData<String> get() {
        return titleLiveData
    }

    override fun isLoading(): MutableLiveData<Boolean> {
        return flagLiveData
    }

    override val contactsList: MutableLiveData<TagContactsList> get() {
        return tagOptionsLiveData
    }

    override val tagListState: MutableLiveData<TagList> get() {
        return tagsLiveData
    }

    override val tagBoardState: MutableLiveData<TagEntity> get() {
        return pendingTagLiveData
    }

    /**
     * Also hands the navigation to smsDelegate as its SMS callback; passing null detaches it here.
     */
    override fun setNavigation(value: TagBoardNavigation?) {
        this.view = value
        smsDelegate.setSmsCallback(value)
    }

    /**
     * The permissions handle is both kept for applyAutoSave and given to smsDelegate for
     * business-card sharing.
     */
    override fun attachView(value: RxPermissions?) {
        shareHandler = value
        smsDelegate.setBusinessCardCallback(value)
    }

    override fun placeCall(contactUuid: String, phoneNumber: String, contactName: String, subscriptionId: Int?) {
        smsDelegate.sendSmsDelegate.sendToNumber(contactUuid, phoneNumber, contactName, subscriptionId)
    }

    override fun onContactShared(sharedContact: ShareContact) {
        smsDelegate.sendBusinessCardDelegate.shareSharedContact(sharedContact)
    }

    override fun onContactsShared(sharedContacts: List<ShareContact>) {
        smsDelegate.sendBusinessCardDelegate.shareContactList(sharedContacts)
    }

    override fun openContact(item: TagContactListItem) {
        view?.openContactEditor(item.alias)
    }

    /**
     * Does nothing until a tag is loaded. After the user confirms, the selected aliases are sent
     * with the tag to addTagToContacts on the IO scheduler; an empty alias list skips the call,
     * and errors are only logged.
     */
    override fun showSearchResults(selectedItems: List<ContactEntry>) {
        val tag = tagSubject.value.unwrapValue() ?: return
        view?.showDeleteConfirmation(tag.title) {
            analyticsTracker.trackEvent("multiple_selection_remove_from_list")
            getAliases(selectedItems).takeIf { it.isNotEmpty() }?.let { aliases ->
                addToCompositeDisposable(
                    tagsUseCase.addTagToContacts(aliases, tag)
                        .subscribeCompletableOnIo()
                        .observeOnMainCompletable()
                        .subscribeBy(
                            onComplete = {

                            },
                            onError = {
                                Debug.logDebug("onDeleteSelectedBoardContacts", throwable = it)
                            }
                        )
                )
            }
        }
    }

    override fun showInvites(selectedItems: List<ContactEntry>) {
        smsDelegate.sendBusinessCardDelegate.shareSelectedItems(selectedItems)
    }

    /**
     * contactUuid is not used; only the phone number goes to the dialer.
     */
    override fun unassignTag(contactUuid: String, phoneNumber: String) {
        view?.dialPhoneNumber(phoneNumber)
    }

    /**
     * Emails on the selected entries win; only when there are none does it ask getEmailsUseCase
     * for emails of those aliases on the current tag. Without a loaded tag nothing happens, and an
     * empty lookup result shows a toast instead.
     */
    override fun showContacts(selectedItems: List<ContactEntry>) {
        getEmails(selectedItems).let { emails ->
            if (!emails.isNullOrEmpty()) {
                sendEmails(emails)
            } else {
                getAliases(selectedItems).let { aliasList ->
                    val entity = tagSubject.value.unwrapValue()
                    if (entity != null) {
                        addToCompositeDisposable(
                            getEmailsUseCase.getContactsForTag(entity, aliasList)
                                .subscribeSingle { _emails ->
                                    if (_emails.isNotEmpty()) {
                                        sendEmails(_emails)
                                    } else {
                                        context.showToastRes(R.string.multiple_selections_no_emails)
                                    }
                                }
                        )
                    }
                }
            }
        }
    }

    override fun showSuggestions(selectedItems: List<ContactEntry>) {
        smsDelegate.sendSmsDelegate.sendSelectedItems(selectedItems)
    }

    override fun sendMessages(receivers: List<MessageReceiver>, message: String, type: SmsType) {
        smsDelegate.sendMessage(receivers, message, type)
    }

    /**
     * The number is formatted by phoneNumberHelper before the SMS screen opens.
     */
    override fun assignTag(contactUuid: String, phoneNumber: String) {
        view?.sendSms(phoneNumberHelper.formatNumber(phoneNumber))
    }

    /**
     * Persists the sort type only; the completion callback is empty, so sortTypeLiveData changes
     * only when observeTags emits the updated tag.
     */
    override fun updateTag(columnId: String, sortType: SortOrder) {
        addToCompositeDisposable(
            tagsUseCase.setTagSortType(columnId, sortType)
                .subscribeCompletableOnMain {

                }
        )
    }

    override fun observeSyncing(): Observable<Boolean> {
        return syncProgress.observeSyncing()
    }

    /**
     * Builds the CSV export intent on the IO scheduler and hands it to the view on the main
     * thread, tracking export_csv with screen tags_board_column. Failures are logged, recorded in
     * CrashLogger and shown as a toast.
     */
    override fun clearTagBoard() {
        addToCompositeDisposable(
            exportAllToCSVUseCase.createExportIntent()
                .subscribeSingleOnIo()
                .observeOnMainSingle()
                .subscribeBy(
                    onSuccess = {
                        Debug.logInfo("CSV", "Opening share dialog")
                        analyticsTracker.trackEvent("export_csv", mapOf(Pair("screen", "tags_board_column")))
                        view?.shareIntent(it)
                    },
                    onError = {
                        Debug.logError("Error", "Couldn't save csv file", it)
                        CrashLogger.recordException(it)
                        context.showToastRes(R.string.export_error)
                    }
                )
        )
    }

    override fun refresh() {
        isEmptyState().value = true
    }

    /**
     * The completion callback asserts it runs on the main thread before logging.
     */
    override fun applyAutoSave(tag: Tag, autoSaveEnabled: Boolean) {
        autoSaveUseCase.requestAutoSave(shareHandler, view, tag, autoSaveEnabled) {
            assertMainThread()
            Debug.logInfo("TagDetailsListViewModel", "onSetAutoSave: DONE")
        }
    }

    fun setDefaultSim(account: SystemContactsAccount?) {
        updateSettingsUseCase.setDefaultSim(account)
    }

    fun getDefaultSim(): SystemContactsAccount? = userSettingsRepository.deviceSettings

    /**
     * Reads and writes the default SIM account through the settings objects, not any tag state.
     */
    override var selectedTag: SystemContactsAccount?
        get() = getDefaultSim()
        set(account) = setDefaultSim(account)

    /**
     * Only items with isSelected set reach the contact query; a filtered list equal to the
     * previous one is dropped by distinctUntilChanged and causes no reload.
     */
    override fun setTagList(tags: TagList) {
        tagOptionsSubject.accept(tags)
    }

    override val filterState: UnitLiveEvent get() {
        return router
    }

    override fun onBackPressed() {
        filterState.trigger()
    }

    override fun onActionModeChanged(enabled: Boolean) {
        getAutoSaveState().value = enabled
    }

    /**
     * No-op until a tag is loaded; otherwise opens the contact picker for that tag.
     */
    override fun saveChanges() {
        val tag = tagSubject.value.unwrapValue() ?: return
        view?.openContactPicker(tag)
    }

    override fun confirmSave() {
        autoSaveSubject.accept(Unit)
    }

    override fun addContact() {
        importSubject.accept(Unit)
    }

    /**
     * The tag is removed only after the user confirms in the dialog.
     */
    override fun removeContact(item: TagContactListItem) {
        view?.showRemoveConfirmation(item.displayName) {
            removeTag(item.alias, item.tag)
        }
    }

    /**
     * autoSaveUseCase keeps its own disposables, so they are cleared here next to the base
     * clean-up.
     */
    override fun onCleared() {
        super.onCleared()
        autoSaveUseCase.clearDisposables()
    }

    /**
     * switchMap drops the contact stream of the previous tag value, and an empty Optional maps to
     * TagContactsList.empty instead of a query.
     */
    private fun observeTagOptions(): Observable<TagContactsList> =
        tagSubject.switchMap {
            it.unwrapValue()?.let { tag ->
                observeContactsForTag(tag)
            } ?: run {
                Debug.logDebug("TagDetailsListViewModel", "Empty")
                Observable.just(TagContactsList.empty)
            }
        }.distinctUntilChanged()

    /**
     * combineLatestPairs waits for both the filter and the call data, then re-queries on any
     * change of either; switchMap cancels a query that is still running when new input arrives.
     */
    private fun observeContactsForTag(entity: CollabTag): Observable<TagContactsList> {
        return combineLatestPairs(
            tagOptionsSubject.map { it.filterSelectedTags() }.distinctUntilChanged(),
            observeLastCallDates(entity.uuid)
        ).switchMap { (selectedTagList, callDates) ->
            observeContactsListUseCase.observeContactsList(selectedTagList, callDates, entity)
        }.distinctUntilChanged().logTimeObservable(tag = "observeContactsList")
    }

    /**
     * For example, three items with one selected give a TagList holding just that one item.
     */
    private fun TagList.filterSelectedTags(): TagList = TagList(tags.filter { it.isSelected })

    /**
     * Duplicate call lists are skipped before mapping, so unchanged call data causes no new
     * contact query.
     */
    private fun observeLastCallDates(tagUuid: String): Observable<Map<String, ContactLastCallInfo>> = callRepository.observeTagCalls(tagUuid)
        .distinctUntilChanged()
        .map { it.mapCallDatesByContact() }
        .logTimeObservable<Map<String, ContactLastCallInfo>>(tag = "observeLastBoardContactsCallDates")

    /**
     * associateBy keeps the last entry for a repeated contactUuid, so two infos for the same
     * contact leave only the later one in the map.
     */
    private fun List<ContactLastCallInfo>.mapCallDatesByContact(): Map<String, ContactLastCallInfo> = associateBy { it.contactUuid }

    private fun observeTags() = tagBoardRepository.observeTag(args.tagUuid).map { it.mapTagsToModels() }

    /**
     * Copies the repository model field by field into the CollabTag type used by this screen; an
     * empty Optional stays empty.
     */
    private fun Optional<app.collab.talvimex2.CollabTag>.mapTagsToModels(): Optional<CollabTag> = mapValue {
        CollabTag(it.uuid, it.entityId, it.title, it.color, it.autoSave, it.createdAt, it.updatedAt, it.sortType)
    }

    /**
     * A change of workspace id switches to that workspace's tag list, and equal consecutive lists
     * are not re-emitted.
     */
    private fun observeWorkspaceTags(): Observable<TagList> =
        observeWorkspaceId(workspaceManager)
            .switchMap { tagsUseCase.getTagsByWorkspace(it) }
            .mapObservableList { TagListItem(it, false) }
            .map { TagList(it) }
            .distinctUntilChanged()

    /**
     * getProfile() must return a profile here, since a null result throws through !!.
     */
    private fun sendEmails(list: List<String>) {
        analyticsTracker.trackEvent("multiple_selection_send_email")
        val email = userSettings.getProfile()!!.email
        view?.sendEmail(email, list)
    }

    /**
     * Runs addTagToContact with the alias and tag on the IO scheduler; both completion and errors
     * are only logged.
     */
    private fun removeTag(alias: String, tag: Tag) {
        addToCompositeDisposable(
            tagsUseCase
                .addTagToContact(alias, tag)
                .subscribeCompletableOnIo()
                .observeOnMainCompletable()
                .subscribeBy(
                    onComplete = {
                        Debug.logDebug("removeTag", "DONE")
                    },
                    onError = {
                        Debug.logDebug("removeTag", throwable = it)
                    }
                )
        )
    }

    /**
     * A null tag gives an empty title, SortOrder.CUSTOM and false for auto-save.
     */
    private fun updateTitleAndState(tag: CollabTag?) {
        titleLiveData.value = tag?.title ?: ""
        sortTypeLiveData.value = tag?.sortType ?: SortOrder.CUSTOM
        flagLiveData.value = tag?.autoSave ?: false
    }

    companion object
}
