/*
 * Keeps the after-call screen's LiveData in step with the call-info stream. Every emission
 * rewrites the caller row's texts, colours, avatar, tags and flags. Only the first one also counts
 * the call, fills the tab results, picks the assistant-setup view or the tabs, and checks whether
 * the number is blocked. Tag changes refresh the tag row on their own. The fragment hands in its
 * navigation through selectContact, and each action routed through withCall does nothing until
 * both the navigation and the call info are set.
 */
package aftercall.di

import app.missedcall.toMillisIfSeconds
import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import ai.sync.calls.billing.SubscriptionBillingManager
import ai.sync.calls.purchase.ui.PurchaseActivity
import aftercall2.CallCounter
import aftercall2.CallInfoSource
import analytics.EventSink
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.account2.isWhatsAppInstalled
import app.assistant.AssistantMessageManager
import app.callerid.CallerIdFacade
import app.contact.actions.ContactActions
import app.contacts3.ContactDisplayFormatter
import app.context.di.AppFlags
import app.context.di.UserStorage
import app.di.factory.TabChangeSource
import app.di.factory.TagChangeSource
import app.di.viewmodel.CallTabsSelector
import app.di.viewmodel.TabListener
import app.injection.receiver.SmsScheduler
import app.lanvorix.CallFullInfo
import app.lanvorix.CallType
import app.link.Link
import app.livedata.SingleLiveEvent
import app.livedata.UnitLiveEvent
import app.nortevex.ContactMeetingCreatedDelegate
import app.nortevex.toContactMeetingInfoFromRecord
import app.results.ResultSelection
import app.settings.workers.SettingsUpdater
import app.tags.TagItem
import app.tags.TagLimiter
import app.util2.PhoneFormatter
import app.util2.RelativeDateFormatter
import app.util2.observeOnMainObservable
import app.di4.DebugLogger
import com.tbruyelle.rxpermissions2.RxPermissions
import contact2.ContactRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import permission.CallPermissions
import tabs.SearchResults

/**
 * The after-call screen's state: the caller of the call named by [Arguments], the tab it opens on
 * and what the caller row's buttons and menu do. The fragment binds each value to one view.
 */
class AfterCallViewModel(
    private val context: Context,
    private val tagLimiter: TagLimiter,
    private val callInfoSource: CallInfoSource,
    private val tabChangeSource: TabChangeSource,
    private val contactRepository: ContactRepository,
    private val tabsSelector: CallTabsSelector,
    private val tagChangeSource: TagChangeSource,
    private val callCounter: CallCounter,
    private val dateFormatter: RelativeDateFormatter,
    private val callerIdFacade: CallerIdFacade,
    private val smsScheduler: SmsScheduler,
    private val assistantMessageManager: AssistantMessageManager,
    private val userStorage: UserStorage,
    private val rxPermissions: RxPermissions,
    private val callPermissions: CallPermissions,
    private val phoneFormatter: PhoneFormatter,
    private val appFlags: AppFlags,
    private val eventSink: EventSink,
    private val settingsUpdater: SettingsUpdater,
    private val contactMeetingCreatedDelegate: ContactMeetingCreatedDelegate,
    private val subscriptionBillingManager: SubscriptionBillingManager,
    private val contactDisplayFormatter: ContactDisplayFormatter
) : BaseViewModel(), SearchViewModel, TabListener {

    /**
     * What the screen is opened with: the uuid of the call that ended.
     */
    data class Arguments(val callUuid: String)

    /**
     * Several inherited properties carry values their names do not suggest. position holds the
     * resolved name colour, and count holds the call-type colour. isSearching is true while the
     * number is not known to be blocked. isRefreshing is true when the caller has no name.
     */
    override val tab = MutableLiveData<SearchViewModel.ContentMode>()
    override val count = MutableLiveData<Int>()
    override val results = MutableLiveData<SearchResults>()
    override val selectedItem = MutableLiveData<Link>()
    override val query = MutableLiveData<String>()
    override val isSearching = MutableLiveData<Boolean>()
    override val hint = MutableLiveData<String>()
    /**
     * Starts true so a loading state shows until the first call info arrives.
     */
    override val isLoading = MutableLiveData(true)
    override val title = MutableLiveData<String>()
    override val position = MutableLiveData<Int>()
    override val subtitle = MutableLiveData<String>()
    override val repository = UnitLiveEvent()
    override val isEnabled = MutableLiveData<Boolean>()
    override val items = SingleLiveEvent<List<SearchViewModel.SearchItem>>()
    override val suggestions = SingleLiveEvent<String>()
    override val message = MutableLiveData<String>()
    override val description = MutableLiveData<String>()
    override val maxCount = MutableLiveData<Int>()
    override val uiState = MutableLiveData<CallType>()
    override val contacts = MutableLiveData<List<TagItem>>()
    override val isRefreshing = MutableLiveData<Boolean>()
    override val whatsAppAvailable = MutableLiveData<Boolean>()

    /**
     * Stays null until the first emission; onCallInfo also reads it to tell the first emission
     * from later ones.
     */
    private var callInfo: CallFullInfo? = null
    /**
     * Set, or cleared with null, only through selectContact.
     */
    private var navigation: ContactActions? = null

    init {
        // The source's own disposable goes into the same composite as the subscriptions below.
        callInfoSource.disposable.addToCompositeDisposable()
        // Values are set on the main thread, as LiveData's value setter requires. An error is only
        // logged, and it ends the stream.
        callInfoSource.callInfoStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { DebugLogger.instance.logError(TAG, "call info", it) },
                onNext = ::onCallInfo
            )
            .addToCompositeDisposable()
        // Tag edits replace the tag row without waiting for a new call info;
        // MAX_DISPLAYED_TAGS_COUNT is passed as the limit.
        tagChangeSource.tagChanged
            .observeOnMainObservable()
            .subscribe { tags -> contacts.value = tagLimiter.toTagItems(tags, MAX_DISPLAYED_TAGS_COUNT) }
            .addToCompositeDisposable()
    }

    private fun onCallInfo(info: CallFullInfo) {
        // This must be read before callInfo is overwritten. Read after it, the value would always
        // be false, and the counter, tab choice and block check would never run.
        val first = callInfo == null
        callInfo = info
        val call = info.call
        val contact = info.contact
        isLoading.value = false
        title.value = info.getTitle(context)
        message.value = phoneFormatter.formatNumber(call.phoneNumber)
        hint.value = contactDisplayFormatter.formatJobAndCompany(contact.fullJobTitle, contact.fullCompany)
        subtitle.value = dateFormatter.formatRelativeTime(call.callDate.toMillisIfSeconds())
        uiState.value = call.callType
        selectedItem.value = buildAvatar(info)
        position.value = color(nameColorOf(info))
        // A missed call gets warning red; every other call type gets the main colour.
        count.value = color(if (call.callType == CallType.MISSED) R.color.warning_red else R.color.main)
        maxCount.value = contact.spamReportCount
        // With an empty contact uuid this is false; stop() checks the same uuid before opening the
        // contact.
        isEnabled.value = contact.uuid.isNotEmpty()
        isRefreshing.value = !info.hasName()
        // Takes the first note's content, or an empty string when there are no notes.
        description.value = info.noteItems.firstOrNull()?.content.orEmpty()
        contacts.value = tagLimiter.toTagItems(contact.tags, MAX_DISPLAYED_TAGS_COUNT)
        whatsAppAvailable.value = isWhatsAppInstalled()
        // Limited to the first emission, so later updates for the same call neither count it again
        // nor reset the tab the user moved to.
        if (first) {
            callCounter.incrementCountFor(call.phoneNumber)
            results.value = tabsSelector.selectTab(info)
            // Example: a missed call with no assistant feature enabled opens on ASSISTANT_SETUP.
            // An answered call, or a missed one with any feature on, opens on TABS.
            tab.value = if (call.callType == CallType.MISSED && !assistantMessageManager.isAnyAssistantFeatureEnabled)
                SearchViewModel.ContentMode.ASSISTANT_SETUP else SearchViewModel.ContentMode.TABS
            query.value = call.phoneNumber
            // On success the flag is the inverse of the blocked result. On error it is set to
            // true, as if the number were not blocked.
            callerIdFacade.isNumberBlocked(call.phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { isSearching.value = true }, onSuccess = { isSearching.value = !it })
                .addToCompositeDisposable()
        }
    }

    private fun color(res: Int) = ContextCompat.getColor(context, res)

    /**
     * The cases are checked in order, so a big spammer gets warning red even when the caller has a
     * name.
     */
    private fun nameColorOf(info: CallFullInfo) = when {
        info.contact.isBigSpammer -> R.color.warning_red
        info.hasName() -> R.color.main
        else -> R.color.gray_label
    }

    /**
     * The spammer check comes first, so a spammer gets the missing avatar even when the caller is
     * a VIP.
     */
    private fun buildAvatar(info: CallFullInfo): Link = when {
        info.contact.isBigSpammer -> Link.Missing.MISSING
        info.isVip() -> Link.UrlWithBorder(info.getOrganization(), info.nameParts, color(R.color.gold))
        else -> Link.Url(info.getOrganization(), info.nameParts)
    }

    /** Runs [action] with the caller's info and the fragment's navigation once both are there. */
    private fun withCall(action: (CallFullInfo, ContactActions) -> Unit) {
        // Returns silently when either value is missing, so a tap before the data arrives is
        // dropped.
        val info = callInfo ?: return
        val nav = navigation ?: return
        action(info, nav)
    }

    /**
     * Does nothing before the tab results exist or when the current tab is selected again.
     * changeTab receives the tab being left, not the new one.
     */
    override fun onTabSelected(selection: ResultSelection) {
        val current = results.value ?: return
        if (current.tab != selection) {
            tabChangeSource.changeTab(current.tab)
            results.value = current.copy(tab = selection)
        }
    }

    override fun selectResult(selection: ResultSelection) = onTabSelected(selection)

    /**
     * Passing null makes every withCall action a no-op until navigation is set again.
     */
    override fun selectContact(contact: ContactActions?) {
        navigation = contact
    }

    override fun start() {
        repository.trigger()
    }

    /**
     * Records the event, then opens the call history for the caller's number.
     */
    override fun open() = withCall { info, nav ->
        eventSink.trackEvent("after_call_whatsapp")
        nav.openCallHistory(info.call.phoneNumber)
    }

    /**
     * A caller with no contact uuid opens nothing.
     */
    override fun stop() = withCall { info, nav ->
        if (info.contact.uuid.isNotEmpty()) nav.openContact(info.contact.uuid)
    }

    /**
     * The entered name is written on the io scheduler. A failure is only logged, and nothing on
     * screen changes.
     */
    override fun retry() = withCall { info, nav ->
        nav.showSuggestNameDialog { name ->
            contactRepository.updateName(info.contact.uuid, name)
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = { DebugLogger.instance.logError(TAG, "suggest name", it) })
                .addToCompositeDisposable()
        }
    }

    override fun showKeyboard() {
        val info = callInfo ?: return
        // listOfNotNull drops the entries whose condition fails, and exactly one of the first two
        // is kept. Example: an unsaved caller whose number is not blocked gives RecentItem and
        // EmptyItem. A saved, blocked caller gives ContactItem alone.
        items.value = listOfNotNull(
            SearchViewModel.SearchItem.ContactItem.takeIf { !info.isUnsaved() },
            SearchViewModel.SearchItem.RecentItem.takeIf { info.isUnsaved() },
            SearchViewModel.SearchItem.EmptyItem.takeIf { isSearching.value == true }
        )
    }

    /**
     * Opens the tag editor for the caller's contact uuid.
     */
    override fun cancel() = withCall { info, nav -> nav.openEditTags(info.contact.uuid) }

    override fun clearQuery() = stop()

    /**
     * An empty name or job title is passed as null rather than as an empty string.
     */
    override fun submit() = withCall { info, nav ->
        nav.startCall(info.call.phoneNumber, info.nameParts.ifEmpty { null }, info.contact.fullJobTitle.ifEmpty { null })
    }

    override fun refresh() = withCall { info, nav ->
        eventSink.trackEvent("after_call_block")
        // Once the block completes, the not-blocked flag goes false, the message is shown and
        // repository fires. A failure is only logged and leaves the state as it was.
        callerIdFacade.blockNumber(info.call.phoneNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { DebugLogger.instance.logError(TAG, "block", it) },
                onComplete = {
                    isSearching.value = false
                    nav.showBlockCallerMessage()
                    repository.trigger()
                }
            )
            .addToCompositeDisposable()
    }

    override fun reset() = withCall { _, nav -> nav.openAutoMessagesSettings() }

    /**
     * Turns the assistant on once the SMS permissions are granted, and sends its message for this
     * call.
     */
    override fun close() {
        val info = callInfo ?: return
        // With the permissions already held, the assistant is enabled at once. Otherwise they are
        // requested and the assistant is enabled only if they are granted; a denial changes
        // nothing here.
        if (callPermissions.hasSmsPermissions()) {
            enableAssistant(info)
        } else {
            rxPermissions.request(*CallPermissions.smsPermissions)
                .subscribe { granted -> if (granted) enableAssistant(info) }
                .addToCompositeDisposable()
        }
    }

    private fun enableAssistant(info: CallFullInfo) {
        settingsUpdater.setNotificationsEnabled(true)
        // answered is true for every call type except MISSED.
        smsScheduler.scheduleSmsSending(info.call.phoneNumber, info.call.simSubscriptionId, answered = info.call.callType != CallType.MISSED)
        // With no navigation the dialog is skipped, but the SMS is still scheduled and the view
        // still returns to the tabs.
        navigation?.showInfoDialog()
        tab.value = SearchViewModel.ContentMode.TABS
    }

    override fun dismiss() {
        tab.value = SearchViewModel.ContentMode.TABS
    }

    override fun back() = withCall { info, nav ->
        contactMeetingCreatedDelegate.setPendingContactUuid(info.contact.uuid)
        nav.addMeetingToCalendar(info.toContactMeetingInfoFromRecord())
    }

    override fun load() = withCall { info, nav ->
        nav.openFullReport(info.call.uuid, info.contact.uuid, null, info.call.phoneNumber, !subscriptionBillingManager.isPaidUser())
    }

    /**
     * Either the billing manager or the stored premium flag is enough.
     */
    override fun hasMore(): Boolean = subscriptionBillingManager.isPaidUser() || userStorage.isPremium()

    override fun pause() {
        // NEW_TASK is needed because startActivity is called on the injected context rather than
        // on an Activity.
        context.startActivity(PurchaseActivity.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun resume() {
        // Checked again on resume, since WhatsApp can be installed or removed while the screen is
        // away.
        whatsAppAvailable.value = isWhatsAppInstalled()
    }

    /** The assistant's permission dialog is done, granted or not: back to the tabs. */
    override fun hideKeyboard() {
        tab.value = SearchViewModel.ContentMode.TABS
    }

    companion object {
        private const val TAG = "AfterCallViewModel"

        /** No more than this many tags are shown in the caller row. */
        const val MAX_DISPLAYED_TAGS_COUNT = 3
    }
}
