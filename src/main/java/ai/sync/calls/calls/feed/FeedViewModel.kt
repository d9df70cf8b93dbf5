/*
 * Drives the calls feed screen by keeping a window of stored calls in memory, loaded page by page
 * from CallPageSource under the sort held in sort, and republishing it as feed rows through
 * LiveData. Every load runs on the io scheduler and delivers on the main thread, where the calls
 * list and the pager state are changed. The pager flags allow at most one older-page and one
 * newer-page load at a time. A change signal from the calls state or the permission watcher, or a
 * new sort, cancels pending page loads and starts again from the first page. Row actions look up
 * the call by uuid in the loaded list and go either to LiveData events or to the attached
 * navigation, which may be null.
 */
package ai.sync.calls.calls.feed

import ai.sync.calls.calls.feed.item.feed.FeedItem
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.EventSink
import app.businesscard.navigation.CallScreenNavigator
import app.businesscard6.BusinessCardNavigationHandler
import app.calllog.sync.SyncLastCallsOnBoardUseCase
import app.calls.sync.LocalCallsSyncManager
import app.calls.util.CallStatus
import app.calls2.CallsStateHandler
import app.contactdetails.CallInfoArgs
import app.contacts5.ContactNameFetcher
import app.context.di.AppFlags
import app.context.di.UserStorage
import app.di.billing.SendMessageController
import app.di.factories.PermissionWatcher
import app.feed.di.FeedListBuilder
import app.feed.di.FeedContract
import app.feed.di.FeedContract.FeedItems
import app.feed.di.FeedContract.HeaderMode
import app.feed.di.FeedContract.PagerListProperty
import app.injection.sync.CallPageSource
import app.injection.sync.CallSort
import app.lanvorix.CallType
import app.lanvorix.LocalCall
import app.rendatec.MessageReceiver
import app.sms.SmsType
import app.util2.PhoneFormatter
import permission.CallPermissions
import com.tbruyelle.rxpermissions2.RxPermissions
import contact2.ContactRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import navigation.ContactNavigation
import share.ShareContact
import sylano.adapter.ContactEntry

/**
 * The calls feed: the stored calls in pages of [PAGE_SIZE], newest first, under the chosen sort,
 * with a date row before each day and the permission rows while the call log or the contacts may
 * not be read. Older pages load as the list reaches its end; the first page loads again whenever
 * the calls change. Row and menu actions go to the navigation that the screen attaches while it is
 * started.
 */
class FeedViewModel(
    private val context: Context,
    private val callPageSource: CallPageSource,
    private val appFlags: AppFlags,
    private val phoneFormatter: PhoneFormatter,
    private val eventSink: EventSink,
    private val businessCardNavigation: BusinessCardNavigationHandler,
    private val userStorage: UserStorage,
    private val contactRepository: ContactRepository,
    private val sendMessageController: SendMessageController,
    private val contactNameFetcher: ContactNameFetcher,
    private val syncLastCallsOnBoard: SyncLastCallsOnBoardUseCase,
    private val permissionWatcher: PermissionWatcher,
    private val callPermissions: CallPermissions,
    private val localCallsSyncManager: LocalCallsSyncManager,
    private val callsStateHandler: CallsStateHandler,
) : ViewModel(), FeedContract {

    /**
     * Both addNote and onRecordingClick post here, so the screen opens the call's contact the same
     * way for either action.
     */
    override val openContact = MutableLiveData<CallInfoArgs>()
    override val noteAdded = MutableLiveData<Unit>()
    override val taskAdded = MutableLiveData<Unit>()
    override val feedItems = MutableLiveData<FeedItems>()
    override val contactSaved = MutableLiveData<Unit>()
    override val headerMode = MutableLiveData<HeaderMode>()
    override val contactDeleted = MutableLiveData<Unit>()
    override val menuVisible = MutableLiveData<Boolean>()
    override val selectionMode = MutableLiveData<Boolean>()
    override val itemsChanged = MutableLiveData<Unit>()
    /**
     * Mirrors the pager field on every change through setPager, so observers see the same flags
     * that guard the page loads.
     */
    override val paginationState = MutableLiveData<PagerListProperty>()
    override val scrollToTop = MutableLiveData<Unit>()
    /**
     * Starts at Calls, which maps to the default sort in currentSort and to the FEED header in
     * publish.
     */
    override val sort = MutableLiveData<CallStatus>(CallStatus.Calls)

    /**
     * Outlives every reload and is cleared only in onCleared; it holds the change subscription
     * made in init.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds only the page loads in flight; loadFirstPage clears it, so a stale older or newer page
     * cannot merge into a list that has just been replaced.
     */
    private val pageDisposables = CompositeDisposable()
    /**
     * Cleared on each attach and on onPause, so at most one navigator's subscriptions stay live.
     */
    private val navigationDisposables = CompositeDisposable()

    /** The calls shown, newest first. */
    private val calls = mutableListOf<LocalCall>()
    /**
     * Read by the loading guards; setPager must be used to change it so that paginationState stays
     * in step.
     */
    private var pager = PagerListProperty(false, false, true, false)
    private var firstVisiblePosition = 0
    /**
     * Null until the screen attaches it; every action that goes through it does nothing while it
     * is null.
     */
    private var feedNavigation: ContactNavigation? = null
    private var permissionRequester: RxPermissions? = null

    init {
        // Any change to the stored calls or to the watched permissions reloads the first page,
        // which also drops the older pages already loaded.
        callsStateHandler.onChanged
            .mergeWith(permissionWatcher.getDataChanges())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadFirstPage() }, {})
            .addTo(disposables)
        // Runs after the subscription so the first list appears without waiting for a change
        // signal.
        loadFirstPage()
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * A null sort falls back to Calls; for example Missed becomes CallSortByType(MISSED), and both
     * None and Calls give the default sort.
     */
    private fun currentSort(): CallSort = when (val current = sort.value ?: CallStatus.Calls) {
        CallStatus.Call -> CallSort.CallSortNewest
        CallStatus.Incoming -> CallSort.CallSortByType(CallType.INCOMING)
        CallStatus.Outgoing -> CallSort.CallSortByType(CallType.OUTGOING)
        CallStatus.Missed -> CallSort.CallSortByType(CallType.MISSED)
        is CallStatus.Dates -> CallSort.CallSortByDateRange(current.start, current.end)
        CallStatus.None, CallStatus.Calls -> CallSort.CallSortDefault
    }

    private fun setPager(property: PagerListProperty) {
        pager = property
        paginationState.value = property
    }

    /**
     * The error handler only clears both loading flags, so a failed load leaves the list as it was
     * and lets the same direction be asked for again.
     */
    private fun load(page: Single<List<LocalCall>>, onPage: (List<LocalCall>) -> Unit) {
        page.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onPage) { setPager(pager.copy(isStartLoading = false, isEndLoading = false)) }
            .addTo(pageDisposables)
    }

    /** Loads the newest page under the current sort and replaces the list with it. */
    private fun loadFirstPage() {
        // Cancels any load still pending, including older or newer pages, before the list is
        // replaced.
        pageDisposables.clear()
        setPager(PagerListProperty(false, true, true, false))
        load(callPageSource.loadCallsPage(0, PAGE_SIZE, currentSort(), PAGE_SIZE, null)) { page ->
            calls.clear()
            calls.addAll(page)
            // A page shorter than PAGE_SIZE marks the end: 30 rows back for 50 asked means
            // loadNextPage will return early until the next reset.
            setPager(PagerListProperty(false, false, true, page.size < PAGE_SIZE))
            publish(isReset = true)
        }
    }

    private fun publish(isReset: Boolean) {
        val hasCallLog = isGranted(Manifest.permission.READ_CALL_LOG)
        val hasContacts = isGranted(Manifest.permission.READ_CONTACTS)
        // Date rows are inserted among the call rows first; the permission rows are then added
        // around that list.
        val items = FeedListBuilder.withDateDividers(calls.map { FeedItem.CallItem(it) })
        feedItems.value = FeedItems(isReset, FeedListBuilder.withPermissionPlaceholders(items, hasCallLog, hasContacts, false))
        // The menu is shown only when the call log can be read.
        menuVisible.value = hasCallLog
        // No call log gives no header; otherwise the plain Calls sort shows the feed header and
        // any other sort, such as a date range, shows the sort header.
        headerMode.value = when {
            !hasCallLog -> HeaderMode.NONE
            sort.value == CallStatus.Calls -> HeaderMode.FEED
            else -> HeaderMode.SORT
        }
    }

    override fun loadNextPage() {
        // Nothing to continue from while the list is empty, for example before the first page
        // arrives.
        val last = calls.lastOrNull() ?: return
        if (pager.isEndLoading || pager.isEndReached) return
        setPager(pager.copy(isEndLoading = true))
        // The next older page is asked for relative to the oldest loaded call's date.
        load(callPageSource.loadCallsEndingAt(last.callDate, PAGE_SIZE, currentSort(), null)) { page ->
            val reachedEnd = page.size < PAGE_SIZE
            callPageSource.mergePageToEnd(calls, page, reachedEnd)
            // A full page clears the start flag, which lets loadPreviousPage run again; the start
            // stays reached only when this page was also the last.
            setPager(pager.copy(isEndLoading = false, isEndReached = reachedEnd, isStartReached = pager.isStartReached && reachedEnd))
            publish(isReset = false)
        }
    }

    override fun loadPreviousPage() {
        // Newer calls are fetched relative to the date of the first, newest call.
        val first = calls.firstOrNull() ?: return
        if (pager.isStartLoading || pager.isStartReached) return
        setPager(pager.copy(isStartLoading = true))
        load(callPageSource.loadCallsStartingAt(first.callDate, PAGE_SIZE, currentSort(), null)) { page ->
            val reachedStart = page.size < PAGE_SIZE
            callPageSource.mergePageToStart(calls, page, reachedStart)
            setPager(pager.copy(isStartLoading = false, isStartReached = reachedStart))
            publish(isReset = false)
        }
    }

    override fun applySort(sort: CallStatus) {
        // Set before loadFirstPage because currentSort reads this value.
        this.sort.value = sort
        loadFirstPage()
        scrollToTop.value = Unit
    }

    override fun setFirstVisiblePosition(position: Int) {
        firstVisiblePosition = position
    }

    /**
     * A linear search over the loaded calls only; a call outside the loaded pages gives null and
     * the action is dropped.
     */
    private fun callOf(uuid: String): LocalCall? = calls.firstOrNull { it.uuid == uuid }

    override fun addNote(uuid: String) {
        val call = callOf(uuid) ?: return
        openContact.value = CallInfoArgs(call.uuid, call.contactUuid, call.contactWorkspaceId, call.phoneNumber)
    }

    override fun addTask(uuid: String) {
        val call = callOf(uuid) ?: return
        feedNavigation?.openTaskForContact(call.contactUuid, null)
    }

    override fun showBusinessCard(uuid: String) {
        val call = callOf(uuid) ?: return
        // Offers the business card SMS to the call's number, keeping the SIM the call used.
        feedNavigation?.showSendSmsDialog(
            MessageReceiver(call.phoneNumber, call.contactUuid, call.displayName, call.simSubscriptionId),
            messageType = SmsType.BUSINESS_CARD_SMS
        )
    }

    override fun editContact(uuid: String) {
        val call = callOf(uuid) ?: return
        feedNavigation?.openContactInfo(call.contactUuid)
    }

    override fun onCallClick(callUuid: String, phone: String, contactUuid: String) {
        // Only the phone is used; both uuids are ignored.
        feedNavigation?.dialPhoneNumber(phone)
    }

    override fun onRecordingClick(callUuid: String, contactUuid: String, contactWorkspaceId: String?, phone: String) {
        openContact.value = CallInfoArgs(callUuid, contactUuid, contactWorkspaceId, phone)
    }

    override fun attachBoardNavigation(navigator: CallScreenNavigator?) {
        // Drops the previous navigator's subscriptions first; a null navigator just detaches.
        navigationDisposables.clear()
        navigator?.let { businessCardNavigation.handleNavigation(it, navigationDisposables) }
    }

    override fun setFeedNavigation(navigation: ContactNavigation?) {
        feedNavigation = navigation
        // The message controller gets the same navigation, so detaching with null detaches both.
        sendMessageController.setSmsCallback(navigation)
    }

    override fun setPermissionRequester(permissions: RxPermissions?) {
        permissionRequester = permissions
    }

    override fun onResume() {
        // Permissions may have been granted or taken away while the screen was away.
        publish(isReset = false)
    }

    override fun onPause() {
        // Board navigation stops while the screen is paused and is attached again by the screen.
        navigationDisposables.clear()
    }

    override fun sendMessage(receivers: List<MessageReceiver>, text: String, type: SmsType) =
        sendMessageController.sendMessage(receivers, text, type)

    override fun onContactShared(contact: ShareContact) {
        feedNavigation?.shareContact(contact, "")
    }

    override fun onContactsShared(contacts: List<ShareContact>) {
        feedNavigation?.shareContacts(contacts, "")
    }

    /**
     * Entries whose normalized phone is null or blank are dropped: three contacts, one with a
     * blank phone, give two receivers.
     */
    private fun receiversOf(contacts: List<ContactEntry>) = contacts.mapNotNull { entry ->
        entry.normalizedPhone?.takeIf { it.isNotBlank() }
            ?.let { MessageReceiver(it, entry.contactUuid, entry.displayName, entry.lastCallSimSubscriptionId) }
    }

    /** The selected calls' contacts get an email. */
    override fun showContacts(contacts: List<ContactEntry>) {
        // Only non-blank addresses are passed; contacts without one are skipped.
        feedNavigation?.sendEmail(null, contacts.mapNotNull { it.email?.takeIf(String::isNotBlank) })
    }

    /** The selected calls' contacts get the business card. */
    override fun showInvites(contacts: List<ContactEntry>) {
        feedNavigation?.showSendSmsDialog(receiversOf(contacts), messageType = SmsType.BUSINESS_CARD_SMS)
    }

    /** The selected calls' contacts get a message. */
    override fun showSuggestions(contacts: List<ContactEntry>) {
        feedNavigation?.showSendSmsDialog(receiversOf(contacts))
    }

    override fun showSearchResults(contacts: List<ContactEntry>) = showSuggestions(contacts)

    override fun onActionModeChanged(active: Boolean) {
        selectionMode.value = active
    }

    /**
     * Ends every subscription group and resets the message controller when the view model is
     * destroyed.
     */
    override fun onCleared() {
        disposables.clear()
        pageDisposables.clear()
        navigationDisposables.clear()
        sendMessageController.reset()
    }

    companion object {
        const val PAGE_SIZE = 50
    }
}
