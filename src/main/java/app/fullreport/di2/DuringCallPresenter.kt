/*
 * Drives a during-call contact card: given a call id, it loads the call record and fills LiveData
 * fields for the title, avatar, colours, subtitle, number, tags and spam label, and it picks the
 * starting tab. After each call record arrives, it watches the phone state for that number to
 * raise finishEvent. It also pairs a phone lookup with a call count, and the looked-up contact
 * then overwrites most of the card. The latest record is stored in callInfo, and the user actions
 * that read it do nothing until it is set. Tag changes patch the stored record and redraw the tags
 * and avatar.
 */
package app.fullreport.di2

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import ai.sync.callinterceptor.ICEDuringCallServiceBase
import ai.sync.calls.billing.SubscriptionBillingManager
import ai.sync.calls.purchase.ui.PurchaseActivity
import analytics.EventSink
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.link.Link
import app.lanvorix.CallFullInfo
import app.inject.presenter.DuringCallInfoSource
import app.calls2.CallStateStore
import app.calls2.FloatingViewState
import app.contacts3.ContactDisplayFormatter
import contact2.Contact
import contacts.isPersistable
import app.database.CallDao
import extensions.formatCallerTitle
import extensions.inNewStack
import app.account2.isWhatsAppInstalled
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import app.di.singletons.TabChangeSource
import app.di.singletons.TagChangeSource
import app.livedata.SingleLiveEvent
import app.di4.DebugLogger
import app.contacts.lookup.PhoneLookupService
import app.nortevex.toContactMeetingInfoFromRecord
import app.factory.context.ContactNavigator
import app.calls.di.ChooseTabUseCase
import app.duringcall.tabs.TabType
import app.duringcall.tabs.DuringCallTabState
import app.tags.TagItem
import app.tags.TagLimiter
import app.util2.PhoneFormatter
import app.util2.observeOnMainFlowable
import app.util2.observeOnMainObservable
import app.util2.subscribeFlowableOnIo
import app.util2.subscribeObservableOnIo
import app.util2.wrapForBidi

/**
 * Nothing is loaded until open receives a call id, so every LiveData field stays empty before that
 * call.
 */
class DuringCallPresenter(private val context: Context,
                          private val loadCallInfoUseCase: DuringCallInfoSource,
                          private val loadContactInfoUseCase: PhoneLookupService,
                          private val tabChangeListener: TabChangeSource,
                          private val tagChangeListener: TagChangeSource,
                          private val tabOrderHelper: ChooseTabUseCase,
                          private val tagsUtils: TagLimiter,
                          private val navigation: ContactNavigator,
                          private val phoneNumberHelper: PhoneFormatter,
                          private val phoneCallState: CallStateStore,
                          private val analyticsTracker: EventSink,
                          private val localCallRepository: CallDao,
                          private val subscriptionStateManager: SubscriptionBillingManager,
                          private val contactDisplayUtils: ContactDisplayFormatter): BaseViewModel(), ContactFloatingViewModel {

    companion object {
        /**
         * Limit passed to toTagItems everywhere the card's tags are built, both from a call record
         * and from a looked-up contact.
         */
        const val MAX_DISPLAYED_TAGS_COUNT = 3
    }

    override val isLoading = MutableLiveData<Boolean>()
    override val state = MutableLiveData<DuringCallTabState>()
    override val callAction = MutableLiveData<FloatingTab>()
    override val editableName = SingleLiveEvent<String>()
    override val closeEvent = MutableLiveData<Unit>()
    override val finishEvent = MutableLiveData<Boolean>()

    override val title = MutableLiveData<String>()
    private val title2 = MutableLiveData<String>()
    override val avatarState = MutableLiveData<Link>()
    override val phoneNumber = MutableLiveData<String>()
    override val contactTags = MutableLiveData<List<TagItem>>()
    override val subtitle = MutableLiveData<String>()
    override val lockVisible = MutableLiveData<Boolean>()

    override val bigSpamLabel = MutableLiveData<Boolean>()
    override val contactNameColor = MutableLiveData<Int>()
    override val numberColor = MutableLiveData<Int>()
    /**
     * Asks the billing manager on every read instead of caching the value, so it follows changes
     * in the paid state.
     */
    override val hasPendingChanges: Boolean
        get() = subscriptionStateManager.isPaidUser()

    private val viewStates = BehaviorSubject.create<FloatingViewState>()
    /**
     * Set by each emission of callInfoStream and replaced on tag changes. hasCallInfo guards reads
     * in the user actions. getNameColorFor reads it unguarded, because observeCallsCount only
     * starts after it has been set.
     */
    private lateinit var callInfo: CallFullInfo
    /**
     * Both handles are kept so that a later call record can dispose the previous subscription
     * before starting a new one.
     */
    private var phoneStateDisposable: Disposable? = null
    private var callsCountDisposable: Disposable? = null

    /**
     * Runs after the lookup and count pair emits, and it overwrites most fields that
     * onCallInfoRecived set, but it leaves phoneNumber as it is.
     */
    private fun onContactInfoReceived(contact: Contact, phoneNumber: String, callsCount: Int) {

        isLoading.value = false

        title.value = buildCallerTitle(contact, phoneNumber)

        // For example, a persistable contact missing from the address book with a count of 1 shows
        // the label; with a count of 2 it does not.
        val isBigSpammer = !contact.existInAddressBook && contact.isPersistable()
        bigSpamLabel.value = isBigSpammer && callsCount <= 1

        contactNameColor.value = getNameColorFor(contact)

        // The number colour depends only on bigSpammer: warning red if it is set, otherwise the
        // main colour.
        numberColor.value = getNumberColorFor(contact.bigSpammer)
        avatarState.value = buildContactAvatar(contact)
        // The job title wins if it is present; only an empty title falls back to the formatter's
        // name.
        subtitle.value = contact.fullJobTitle.ifEmpty { contactDisplayUtils.getFormattedNameOrName(contact, phoneNumber) }
        contactTags.value = tagsUtils.toTagItems(contact.tags, MAX_DISPLAYED_TAGS_COUNT)

    }

    /**
     * combineLatest stays silent until both the lookup and the count have produced a value, then
     * emits again whenever either one changes.
     */
    private fun observeCallsCount(phoneNumber: String) {
        // Pairs the contact lookup with the number of calls from this number
        val sources = Flowables.combineLatest(
            loadContactInfoUseCase.lookupPhone(phoneNumber).subscribeFlowableOnIo(),
            localCallRepository.countCallsByPhone(phoneNumber).toFlowable().subscribeFlowableOnIo()
        )

        // An empty lookup result is skipped, so the values drawn from the call record stay on
        // screen.
        val disposable = sources.observeOnMainFlowable()
            .subscribeBy(onError = {
                DebugLogger.instance.logError("Error", "Error when caller info loading", it)
            }, onNext = { (contactOptional, callsNumber) ->
                val contact = contactOptional.toNullable()
                if (contact != null) {
                    onContactInfoReceived(contact, phoneNumber, callsNumber)
                }
            })
        // Each call record restarts this pair; disposing the old one keeps repeated emissions from
        // stacking duplicate observers that all write the same fields.
        callsCountDisposable?.dispose()
        callsCountDisposable = disposable
        addToCompositeDisposable(disposable)

    }

    private fun observePhoneCallState(number: String) {
        // Events with no number pass the filter and apply to any call, while events for another
        // number are dropped. distinctUntilChanged makes finishEvent change only when the idle
        // state flips, not on every repeated event.
        val disposable = phoneCallState.phoneStateSubject
            .filter { phoneStateInfo -> phoneStateInfo.phoneNumber == null || phoneNumberHelper.samePhoneNumber(phoneStateInfo.phoneNumber, number) }
            .map { it.phoneState == ICEDuringCallServiceBase.ServicePhoneState.IDLE }
            .distinctUntilChanged()
            .subscribe {
                finishEvent.value = it
            }
        phoneStateDisposable?.dispose()
        phoneStateDisposable = disposable
        addToCompositeDisposable(disposable)
    }

    private fun onCallInfoRecived(callInfo: CallFullInfo) {
        avatarState.value = buildCallAvatar(callInfo)
        title.value = callInfo.getTitle(context)
        // Shows the spam label only for a record that is unsaved and that isSingleCall marks as a
        // single call.
        bigSpamLabel.value = callInfo.isUnsaved() && callInfo.isSingleCall
        contactNameColor.value = getCallerColor(callInfo)
        numberColor.value = getNumberColorFor(callInfo.contact.bigSpammer)
        subtitle.value = callInfo.contact.fullJobTitle.ifEmpty { contactDisplayUtils.getFormattedNameOrName(callInfo.contact, callInfo.call.phoneNumber) }
        phoneNumber.value = callInfo.call.formattedPhone
        contactTags.value = tagsUtils.toTagItems(callInfo.contact.tags, MAX_DISPLAYED_TAGS_COUNT)
    }

    /**
     * Order decides the result: spam gives red even when a name exists. A device display name or a
     * suggested name gives the main colour. Otherwise the colour is gray.
     */
    private fun getCallerColor(callFullInfo: CallFullInfo): Int {
        return when {
            callFullInfo.contact.bigSpammer -> ContextCompat.getColor(context, R.color.warning_red)

            !callFullInfo.deviceContact?.displayName.isNullOrEmpty() || callFullInfo.contact.suggestName.isNotEmpty() -> ContextCompat.getColor(context, R.color.main)

            else -> ContextCompat.getColor(context, R.color.gray_label)
        }
    }

    /**
     * Spam status comes from the contact argument, but the name checks read the stored callInfo,
     * so that record must already be loaded.
     */
    private fun getNameColorFor(contact: Contact?): Int? {
        return if (contact?.bigSpammer == true) {
            ContextCompat.getColor(context, R.color.warning_red)
        } else if (callInfo.deviceContact?.displayName.isNullOrEmpty() && callInfo.contact.suggestName.isEmpty()) {
            ContextCompat.getColor(context, R.color.gray_label)
        } else {
            ContextCompat.getColor(context, R.color.main)
        }
    }

    /**
     * Returns a picture URL, not a name: the device thumbnail if it is non-empty, else the
     * contact's thumbnailUrl.
     */
    private fun getContactName(contact: CallFullInfo): String {
        return contact.deviceContact?.photoThumbnailUri?.takeIf { it.isNotEmpty() } ?: contact.contact.thumbnailUrl
    }

    /**
     * Spam hides the picture entirely and takes priority over VIP, which adds a gold border.
     */
    private fun buildCallAvatar(contact: CallFullInfo) : Link {
        return when {
            contact.contact.bigSpammer -> {
                Link.Missing.MISSING
            }
            contact.isVip() -> {
                Link.UrlWithBorder(getContactName(contact), contact.nameParts, ContextCompat.getColor(context, R.color.gold))
            }
            else -> {
                Link.Url(getContactName(contact), contact.nameParts)
            }
        }
    }

    private fun getNumberColorFor(isBigSpammer: Boolean): Int {
        val color = if (isBigSpammer)
            R.color.warning_red
        else
            R.color.main
        return ContextCompat.getColor(context, color)
    }

    /**
     * Lets code test the lateinit field without triggering the exception thrown when it is read
     * before being set.
     */
    private fun hasCallInfo(): Boolean {
        return this::callInfo.isInitialized
    }

    override fun startMessenger() {
        if (!hasCallInfo()) return
        navigation.openMessenger(callInfo.call.phoneNumber)
    }

    override fun onEvent(tab: TabType) {
        // Selecting the tab that is already selected does nothing. Otherwise changeTab receives
        // the previously selected tab, not the new one.
        if (tab != state.value?.selectedTab) {
            state.value?.selectedTab?.let {
                tabChangeListener.changeTab(it)
            }
            // If no state exists yet, the safe call leaves state null, so a tap before the first
            // tab is chosen is lost.
            state.value = state.value?.copy(selectedTab = tab)
        }
    }

    /**
     * Opens the subscription screen in a new task, since the context here need not be an activity.
     */
    override fun onPageChanged() {
        val intent = PurchaseActivity.buildSubscriptionManagerScreenIntend(context)
        intent.inNewStack()
        context.startActivity(intent)
    }

    override fun startReport() {
        if (hasCallInfo()) {
            analyticsTracker.trackEvent("view_during_call_lock_insight_tap_view_insights_button")
            // The final flag is true only for users who have not paid.
            navigation.openFullReport(callInfo.call.uuid, callInfo.contact.uuid, callInfo.contact.workspaceId, callInfo.call.phoneNumber, !subscriptionStateManager.isPaidUser())
        }
    }

    override fun createMeeting() {
        if (hasCallInfo()) {
            analyticsTracker.trackEvent("create_meeting_during_call")
            // The card closes only if navigation reports that the meeting screen was opened.
            if (navigation.openMeetingInfo(callInfo.call.uuid, callInfo.toContactMeetingInfoFromRecord())) {
                closeEvent.value = Unit
            }
        }
    }

    override fun open(callId: String) {
        // Requests the load first; results and errors then arrive on the stream below, which is
        // processed on the main thread.
        loadCallInfoUseCase.loadCallInfo(callId)

        addToCompositeDisposable(loadCallInfoUseCase.callInfoStream
            .subscribeObservableOnIo()
            .observeOnMainObservable()
            .subscribeBy(onError = {
                DebugLogger.instance.logError("DuringCall error", "Error", it)
                if (state.value == null) {
                    // On error the starting tab is still chosen, with no record, so the view is
                    // never left without a state.
                    state.value = tabOrderHelper.chooseTab(null)
                }
            }, onNext = { callFullInfo ->
                callInfo = callFullInfo
                val number = callFullInfo.call.phoneNumber
                onCallInfoRecived(callFullInfo)
                if (state.value == null) {
                    // Only the first record picks the starting tab; later records keep whatever
                    // tab the user has moved to.
                    state.value = tabOrderHelper.chooseTab(callFullInfo)
                }
                checkLockButtonVisible()
                observePhoneCallState(number)
                observeCallsCount(number)
            })
        )

        val disposable = tagChangeListener.tagChanges().subscribe { tags ->
            if (!hasCallInfo()) return@subscribe
            // The stored record is rebuilt with the new tags so that later reads see them; changes
            // that arrive before any record exists are ignored.
            callInfo = callInfo.copy(
                contact = callInfo.contact.copy(
                    tags = tags
                )
            )
            contactTags.value = tagsUtils.toTagItems(callInfo.contact.tags, MAX_DISPLAYED_TAGS_COUNT)
            avatarState.value = buildCallAvatar(callInfo)
        }
        addToCompositeDisposable(disposable)
    }

    /**
     * The number is formatted and wrapped for bidirectional text before it is combined with a
     * display name, which may be null.
     */
    fun buildCallerTitle(contact: Contact?, phoneNumber: String): String {
        return formatCallerTitle(contact?.displayName, phoneNumberHelper.formatNumber(phoneNumber).wrapForBidi())
    }

    private fun checkLockButtonVisible() {
        lockVisible.value = isWhatsAppInstalled()
    }

    /**
     * Builds the same avatar as buildCallAvatar, but from a looked-up contact, with VIP decided by
     * its tags.
     */
    fun buildContactAvatar(contact: Contact) : Link {
        return buildAvatar(contact.thumbnailUrl, contact.displayName, contact.bigSpammer, hasVipTag(contact))
    }

    /**
     * For example, a spammer with a VIP tag still gets MISSING, because the spam branch is checked
     * first.
     */
    fun buildAvatar(thumbnailUrl: String, name: String, isBigSpammer: Boolean, isVip: Boolean) : Link {
        return when {
            isBigSpammer -> {
                Link.Missing.MISSING
            }
            isVip -> {
                Link.UrlWithBorder(thumbnailUrl, name, ContextCompat.getColor(context, R.color.gold))
            }
            else -> {
                Link.Url(thumbnailUrl, name)
            }
        }
    }

    fun hasVipTag(contact: Contact?): Boolean {
        val tags = contact?.tags ?: return false
        if (tags.isEmpty()) return false
        // Matches a tag titled Vip in any letter case, such as "vip" or "VIP"; a null contact or
        // an empty list gives false.
        return tags.any { it.title.equals("Vip", ignoreCase = true) }
    }

    /**
     * Opens the contact details for the stored call and contact.
     */
    override fun clearSelection() {
        if (!hasCallInfo()) return
        navigation.openContactDetails(callInfo.call.uuid, callInfo.contact.uuid, callInfo.call.phoneNumber)
    }

    override fun dismiss() {
        if (!hasCallInfo()) return
        // Sends the raw call number, not the formatted one, as a one-shot event.
        editableName.value = callInfo.call.phoneNumber
    }

    /**
     * Only pushes the state into viewStates.
     */
    override fun handleUpdate(viewState: FloatingViewState) {
        viewStates.onNext(viewState)
    }
}
