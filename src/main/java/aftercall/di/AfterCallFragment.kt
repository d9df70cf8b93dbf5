/*
 * Hosts the post-call screen: it slides the caller card in from the bottom, mirrors view-model
 * LiveData into the caller info, action panel and tab strip, and forwards every click back to
 * SearchViewModel. Tab content comes from injected providers, with one controller per SearchTab
 * cached in tabControllers. The cached controllers get their handlers in onStart, lose them in
 * onStop, and are dropped in onDestroyView. Leaving the screen always goes through
 * animateOutAndFinish, which finishes the activity once the slide-out animation ends. SMS and
 * share callbacks reach the message tab only if its controller has already been created.
 */
package aftercall.di

import app.contact.actions.ContactActions
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.AfterCallBinding
import ai.sync.calls.duringcall.AdsDelegate
import ai.sync.calls.billing.BillingDependencies
import analytics.Dismissible
import analytics.TrackEventListener
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import aftercall.block.BlockView
import by.kirich1409.viewbindingdelegate.viewBinding
import app.nortevex.ContactMeetingCreatedDelegate
import app.aftercall.AfterCallDetailsView
import app.dialer.ContactActionRouter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import app.livedata.observeValue as observe
import app.livedata.observeOnce
import belteren.AfterCallMessageView
import app.mimerix.AfterCallNoteView
import app.injector.aftercall.AutoHideOverlay
import app.reminder.AfterCallRemindViewHolder
import app.config.remote.RemoteConfigManager
import app.di.viewmodel.ViewBoundFragmentScreen
import share.ShareContact
import app.sms.SendSmsInputDialogFragment
import app.sms.SmsType
import app.rendatec.MessageReceiver
import app.results.ResultSelection as SearchTab
import tabs.SearchResults as TabsState
import aftercall.ui.AfterCallTagView
import aftercall.task.AfterCallTaskDelegate
import app.util.ToolbarTintUtils
import app.util2.newLazy
import app.util2.wrapForBidi
import app.account2.setCallTypeIcon
import app.account2.setViewVisible
import viewutil.MenuPopupWindow
import app.util.ScreenUtils
import viewutil.setAnimatorListeners
import viewutil.setDebouncedClickListener
import viewutil.setVisible
import viewutil.setVisibleIfNotBlank
import viewutil.setVisibleIfNotEmpty

class AfterCallFragment : ViewModelFragment<SearchViewModel>(), SendSmsInputDialogFragment.SendSmsListener {
    private val afterCallBinding by newLazy { binding.afterCallContent.binding }
    private val callerInfoBinding by newLazy { afterCallBinding.callerInfoView.binding }
    private val assistantBinding by newLazy { afterCallBinding.assistantActivateView.binding }
    private val actionPanelBinding by newLazy { afterCallBinding.callerInfoActionPanel.binding }
    /**
     * LinkedHashMap keeps insertion order, so the lifecycle loops visit controllers in the order
     * their tabs were first shown; the map holds at most one controller per SearchTab.
     */
    private val tabControllers = LinkedHashMap<SearchTab, ViewBoundFragmentScreen<*>>()
    private val tabsBinding by newLazy { binding.afterCallContent.binding }
    private val viewDisposables = CompositeDisposable()
    private val stopDisposables = CompositeDisposable()
    /**
     * Maps a state label to the moment trackState last saw it; a repeated label overwrites the
     * earlier instant.
     */
    private val stateTimestamps = HashMap<String, org.threeten.bp.Instant>()

    override val layoutId = R.layout.fragment_after_call

    private val binding by viewBinding(AfterCallBinding::bind)

    /**
     * The tab whose view is currently inside contentContainer; null means none has been inserted
     * for this view.
     */
    private var selectedTab: SearchTab? = null
    private var viewDestroyed: Boolean = false

    /**
     * Assigned in onViewCreated and hidden in onDestroyView; that lifecycle order keeps the
     * lateinit read from running before assignment.
     */
    private lateinit var overlayDelegate: AutoHideOverlay

    @Inject
    lateinit var activityNavigation: ContactActionRouter
    @Inject
    lateinit var detailsControllerProvider: javax.inject.Provider<AfterCallDetailsView>
    @Inject
    lateinit var noteControllerProvider: javax.inject.Provider<AfterCallNoteView>
    @Inject
    lateinit var blockControllerProvider: javax.inject.Provider<BlockView>
    @Inject
    lateinit var tagControllerProvider: javax.inject.Provider<AfterCallTagView>
    @Inject
    lateinit var messageControllerProvider: javax.inject.Provider<AfterCallMessageView>
    @Inject
    lateinit var reminderTabControllerProvider: javax.inject.Provider<AfterCallRemindViewHolder>
    @Inject
    lateinit var taskTabControllerProvider: javax.inject.Provider<AfterCallTaskDelegate>
    @Inject
    lateinit var navigation: ContactActions
    @Inject
    lateinit var rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions
    @Inject
    lateinit var analyticsUserPropertyTracker: Dismissible
    @Inject
    lateinit var trackEventListener: TrackEventListener
    @Inject
    lateinit var billingManager: BillingDependencies
    @Inject
    lateinit var contactMeetingsDelegate: ContactMeetingCreatedDelegate
    @Inject
    lateinit var adsDelegate: AdsDelegate
    @Inject
    lateinit var remoteConfigs: RemoteConfigManager

    /**
     * Starts the slide-out and still returns the superclass result; the activity itself is
     * finished later, by the animation end listener.
     */
    override fun onBackPressed(): Boolean {
        animateOutAndFinish()
        return super.onBackPressed()
    }

    /**
     * Moves the content down by the full screen height over 500 ms, accelerating, so it leaves
     * from the bottom edge; on a 1920 px tall screen it ends at translationY 1920. The safe call
     * on activity skips finish if the fragment is detached when the animation ends.
     */
    private fun animateOutAndFinish() {
        val screenHeight = ScreenUtils.screenSize(requireContext()).y

        binding.content
            .animate()
            .translationY(screenHeight.toFloat())
            .setDuration(500)
            .setInterpolator(AccelerateInterpolator())
            .setAnimatorListeners(onAnimationEnd = { activity?.finish() })
            .start()
    }

    /**
     * Used as an expression, the when must cover every SearchTab constant, so a new tab constant
     * will not compile until it gets a branch here. Each call asks the matching provider for an
     * instance; showTab is the only caller and caches the result.
     */
    private fun createTabController(tabType: SearchTab): ViewBoundFragmentScreen<*> {
        return when (tabType) {
            SearchTab.CONTACT_DETAIL -> detailsControllerProvider.get()
            SearchTab.BLOCK -> blockControllerProvider.get()
            SearchTab.NOTE -> noteControllerProvider.get()
            SearchTab.TAG -> tagControllerProvider.get()
            SearchTab.MESSAGE -> messageControllerProvider.get()
            SearchTab.REMINDER -> reminderTabControllerProvider.get()
            SearchTab.TASK -> taskTabControllerProvider.get()
        }
    }

    private fun observeViewModel() {
        viewModel.selectedItem.observe(this) { icon -> callerInfoBinding.contactImage.setIcon(icon) }
        viewModel.title.observe(this) { callerInfoBinding.contactNameText.text = it }
        viewModel.isEnabled.observe(this) { callerInfoBinding.leaderMarker.setViewVisible(it) }
        viewModel.position.observe(this) { callerInfoBinding.contactNameText.setTextColor(it) }
        viewModel.isRefreshing.observe(this) { callerInfoBinding.contactNameEdit.setVisible(it) }

        viewModel.hint.observe(this) {
            callerInfoBinding.contactPositionText.text = it
            callerInfoBinding.contactPositionText.setVisibleIfNotBlank(it)
        }

        viewModel.message.observe(this) {
            callerInfoBinding.contactPhoneText.text = it.wrapForBidi()
            callerInfoBinding.contactPhoneText.setVisibleIfNotEmpty(it)
        }

        // A positive count shows the formatted spam label, for example 3 fills spam_reports_count
        // with 3; zero or a negative value hides it with GONE, so it takes no space.
        viewModel.maxCount.observe(this) { spamCount ->
            if (spamCount > 0) {
                callerInfoBinding.contactSpamCountText.visibility = View.VISIBLE
                callerInfoBinding.contactSpamCountText.text =
                        requireContext().getString(R.string.spam_reports_count, spamCount)
            } else {
                callerInfoBinding.contactSpamCountText.visibility = View.GONE
            }
        }

        viewModel.count.observe(this) { callerInfoBinding.afterCallTicker.setBackgroundColor(it) }

        // An empty tag list labels the action add_tag, any other list edit_tag; the chips are set
        // either way, so an empty list clears them.
        viewModel.contacts.observe(this) { tags ->
            if (tags.isEmpty()) {
                callerInfoBinding.addTitleAction.text = getString(R.string.add_tag)
            } else {
                callerInfoBinding.addTitleAction.text = getString(R.string.edit_tag)
            }
            callerInfoBinding.contactTag.setTags(tags)
        }

        viewModel.subtitle.observe(this) { time ->
            callerInfoBinding.afterCallTimeText.text = time
        }

        viewModel.uiState.observe(this) {
            callerInfoBinding.afterCallTypeImg.setCallTypeIcon(it)
        }

        viewModel.results.observe(this, ::showTab)

        // TABS shows the divider, tab strip and container and hides the assistant view;
        // ASSISTANT_SETUP does the reverse but uses INVISIBLE, so the tab area keeps its layout
        // space behind the assistant view.
        viewModel.tab.observe(this) { tab ->
            when (tab) {
                SearchViewModel.ContentMode.TABS -> {
                    afterCallBinding.contentTopDivider.visibility = View.VISIBLE
                    afterCallBinding.tabs.visibility = View.VISIBLE
                    tabsBinding.contentContainer.visibility = View.VISIBLE
                    afterCallBinding.assistantActivateView.visibility = View.GONE
                }
                SearchViewModel.ContentMode.ASSISTANT_SETUP -> {
                    tabsBinding.contentContainer.visibility = View.INVISIBLE
                    afterCallBinding.contentTopDivider.visibility = View.INVISIBLE
                    afterCallBinding.tabs.visibility = View.INVISIBLE
                    afterCallBinding.assistantActivateView.visibility = View.VISIBLE
                }
            }
        }

        viewModel.suggestions.observe(this) { item ->
            activityNavigation.call(item)
        }

        // Each emission builds a new popup and shows it at once, anchored to the more-menu button.
        viewModel.items.observe(this) { items -> createMenu(items) }

        viewModel.isSearching.observe(this) { callerInfoBinding.contactBlockBtn.setVisibility(if (it) View.VISIBLE else View.GONE)  }

        // A null or empty note hides both the text and its icon; the switch divider is hidden for
        // every emission.
        viewModel.description.observe(this) { note ->
            actionPanelBinding.contactNoteText.setVisibility(if (!note.isNullOrEmpty()) View.VISIBLE else View.GONE)
            actionPanelBinding.contactNoteImage.setVisibility(if (!note.isNullOrEmpty()) View.VISIBLE else View.GONE)
            actionPanelBinding.contactNoteText.text = note
            actionPanelBinding.doNotShowSwitchDivider.visibility = View.GONE
        }

        viewModel.whatsAppAvailable.observe(this) { isAvailable -> callerInfoBinding.afterCallWhatsAppBtn.setVisibility(if (isAvailable) View.VISIBLE else View.GONE) }

        // Any emission triggers the exit animation; the value itself is ignored.
        viewModel.repository.observe(this) { animateOutAndFinish() }

        // Runs only for the first value: the ads delegate is added as a lifecycle observer and
        // told to load ads once per observation.
        viewModel.query.observeOnce(this) {
            val delegate = adsDelegate
            lifecycle.addObserver(delegate)
            delegate.loadAds()
        }
    }

    /**
     * A cached controller is reused; a new one is wired to navigation and rxPermissions before it
     * is stored. The container is rebuilt only when the tab changes. For example, MESSAGE then
     * MESSAGE again inserts the view once, and the second call only re-renders the strip. Because
     * selectedTab is reset in onDestroyView, the first tab after view recreation is inserted
     * again.
     */
    private fun showTab(tabsState: TabsState) {
        val contentController = if (tabControllers.containsKey(tabsState.tab)) {
            tabControllers[tabsState.tab]
        } else {
            val tabController = createTabController(tabsState.tab)
            tabController.setEventHandler(navigation)
            tabController.setMenuListener(rxPermissions)
            tabControllers[tabsState.tab] = tabController
            tabController
        }

        if (selectedTab != tabsState.tab) {
            val content = tabsBinding.contentContainer
            content.removeAllViews()
            content.addView(contentController?.createView())
        }

        selectedTab = tabsState.tab

        tabsBinding.tabs.render(tabsState)
    }

    /**
     * Every click is debounced and forwarded to a view-model method; the fragment itself does no
     * work here. refresh is reached both from the block button and from the menu's block item.
     */
    private fun bindClicks() {
        callerInfoBinding.afterCallBackBtn.setDebouncedClickListener { viewModel.start() }
        callerInfoBinding.afterCallWhatsAppBtn.setDebouncedClickListener { viewModel.open() }
        tabsBinding.tabs.setTabSelectListener { viewModel.selectResult(it) }
        callerInfoBinding.contactImage.setDebouncedClickListener { viewModel.stop() }
        callerInfoBinding.contactNameEdit.setDebouncedClickListener { viewModel.retry() }
        callerInfoBinding.moreMenu.setDebouncedClickListener { viewModel.showKeyboard() }
        callerInfoBinding.contactAddTag.setDebouncedClickListener { viewModel.cancel() }
        callerInfoBinding.contactBlockBtn.setDebouncedClickListener { viewModel.refresh() }

        assistantBinding.assistantSettings.setDebouncedClickListener { viewModel.reset() }
        assistantBinding.assistanceTurnOn.setDebouncedClickListener { viewModel.close() }
        assistantBinding.activationExit.setDebouncedClickListener { viewModel.dismiss() }

        actionPanelBinding.createMeetingButton.setDebouncedClickListener { viewModel.back() }
        actionPanelBinding.btnViewInsight.setDebouncedClickListener { viewModel.load() }
    }

    /**
     * menu_edit_contact, menu_save_contact and menu_block_contact are shown only when the list
     * holds ContactItem, RecentItem and EmptyItem respectively; menu_upgrade is shown only when
     * hasMore returns false.
     */
    private fun createMenu(menuItems: List<SearchViewModel.SearchItem>): MenuPopupWindow {
        return MenuPopupWindow(
                requireContext(),
                R.layout.menu_after_call).apply {
            setItemVisible(R.id.menu_edit_contact, menuItems.contains(SearchViewModel.SearchItem.ContactItem))
            setItemVisible(R.id.menu_upgrade, !viewModel.hasMore())
            setItemVisible(R.id.menu_save_contact, menuItems.contains(SearchViewModel.SearchItem.RecentItem))
            setItemVisible(R.id.menu_block_contact, menuItems.contains(SearchViewModel.SearchItem.EmptyItem))
            setItemClickAction(R.id.menu_edit_contact) { viewModel.clearQuery() }
            // pause is called before the activity is finished, so it runs while the fragment is
            // still attached.
            setItemClickAction(R.id.menu_upgrade) {
                viewModel.pause()
                requireActivity().finish()
            }
            setItemClickAction(R.id.menu_save_contact) { viewModel.submit() }
            setItemClickAction(R.id.menu_block_contact) { viewModel.refresh() }
            showAsDropDown(callerInfoBinding.moreMenu)
        }
    }

    /**
     * Places the content a full screen height below its resting position first, then slides it up
     * to 0 over 500 ms with deceleration, mirroring animateOutAndFinish.
     */
    private fun playEnterAnimation() {
        val screenHeight = ScreenUtils.screenSize(requireContext()).y

        binding.content.translationY = screenHeight.toFloat()

        binding.content
            .animate()
            .translationY(0f)
            .setDuration(500)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    fun trackState(state: String) {
        stateTimestamps[state] = org.threeten.bp.Instant.now()
    }

    override fun onCancelled(dialog: DialogFragment) {
    }

    override fun onDismissed(dialog: DialogFragment) {
    }

    /**
     * The SMS type is not passed on; if the MESSAGE controller has not been created yet, the send
     * is dropped.
     */
    override fun onSendSms(dialog: DialogFragment, receivers: List<MessageReceiver>, text: String, type: SmsType) {
        messageTab?.sendSms(receivers, text)
    }

    /**
     * As with onSendSms, nothing happens unless a message tab controller is cached.
     */
    fun onShareContact(shareContact: ShareContact) {
        messageTab?.shareContact(shareContact)
    }

    override fun onResume() {
        super.onResume()
        viewModel.resume()
    }

    /**
     * The meeting delegate gets the result first; when it reports the result as handled, the
     * superclass never sees it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (contactMeetingsDelegate.handleActivityResult(requestCode, resultCode)) {
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Null when no MESSAGE controller is cached or the cached one is not an AfterCallMessageView.
     */
    private val messageTab: AfterCallMessageView?
        get() = tabControllers[SearchTab.MESSAGE] as? AfterCallMessageView

    /**
     * The delegate's state rides in the same bundle that onViewCreated hands back to restoreState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        contactMeetingsDelegate.saveState(outState)
    }

    /**
     * Hands navigation to the view model and re-attaches the handlers that onStop removed from
     * each cached controller, then calls onDestroy2 on each. On the first start the map is
     * normally empty, so the loop does nothing.
     */
    override fun onStart() {
        super.onStart()

        viewModel.selectContact(navigation)

        for (controller in tabControllers.values) {
            controller.setEventHandler(navigation)
            controller.setMenuListener(rxPermissions)
            controller.onDestroy2()
        }
    }

    /**
     * Reverses onStart: the view model's contact is set to null, and each controller is paused and
     * loses its handlers before viewDisposables is cleared.
     */
    override fun onStop() {
        super.onStop()

        viewModel.selectContact(null)

        for (controller in tabControllers.values) {
            controller.onPause()
            controller.setEventHandler(null)
            controller.setMenuListener(null)
        }

        viewDisposables.clear()
    }

    /**
     * Order matters: the delegate state is restored before anything can use it, and observers are
     * registered before clicks are bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewDestroyed = false

        contactMeetingsDelegate.restoreState(savedInstanceState)

        playEnterAnimation()

        callerInfoBinding.contactTag.selectItemLayout = R.layout.list_item_tag_after_call_selected
        callerInfoBinding.contactTag.actionItemLayout = R.layout.list_item_tag_after_call_action
        // 22 dp is converted to pixels for the current density, for example 66 px at density 3.
        callerInfoBinding.contactImage.setInitialTextSize(ToolbarTintUtils.dpToPx(requireContext(), 22F))

        observeViewModel()
        bindClicks()

        analyticsUserPropertyTracker.dismiss()

        trackState("view_created")

        // Applies only while the remote flag is on; otherwise the ad container keeps its layout
        // background.
        if (remoteConfigs.getFlag("is_force_dark_mode_after_call")) {
            binding.adViewParent.setBackgroundColor(Color.WHITE)
        }

        // The overlay is given the exit animation as its callback, so when it hides on its own it
        // leaves through the same path as back presses.
        val autoHideDelegate = AutoHideOverlay(binding.afterCallBackground, this::animateOutAndFinish)

        autoHideDelegate.show()
        overlayDelegate = autoHideDelegate

        requireActivity()
                .window
                .setNavigationBarColor(ContextCompat.getColor(requireContext(), R.color.after_call_background))
    }

    /**
     * Each cached controller gets onStart, then the map and selectedTab are cleared, so a
     * recreated view builds fresh controllers and reinserts its first tab.
     */
    override fun onDestroyView() {
        trackState("on_destroy_view")
        viewDestroyed = true
        for (controller in tabControllers.values) {
            controller.onStart()
        }
        tabControllers.clear()
        selectedTab = null
        stopDisposables.clear()
        overlayDelegate.hide()
        super.onDestroyView()
    }

    /**
     * The delegate decides from the fragment whether its state should be dropped.
     */
    override fun onPause() {
        super.onPause()
        contactMeetingsDelegate.clearIfFragmentFinishing(this)
    }

    companion object {
        /**
         * A null number is stored as a null string under ARG_PHONE_NUMBER.
         */
        fun newInstance(phoneNumber: String?): AfterCallFragment {
            return AfterCallFragment().apply {
                arguments = Bundle().apply {
                    putString("ARG_PHONE_NUMBER", phoneNumber)
                }
            }
        }
    }
}
