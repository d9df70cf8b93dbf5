/*
 * Hosts the main screen's bottom navigation and a floating action button whose icon and click
 * action follow the selected tab: the Tasks tab sets a create-task mode and every other tab sets a
 * dialpad mode. Scroll callbacks from the task list and call feed children go into two subjects;
 * these are debounced, merged and used to hide the button while scrolling down and show it again
 * otherwise. Contact actions go to `mainViewModel.requestData`, and its results come back through
 * `getResults` as a choose-number dialog. The chosen phone is then passed to
 * `viewModel.playTrack`. Navigator, listener and scroll subscriptions are attached in `onResume`
 * and released in `onPause`.
 */
package app.inject.viewmodel

import app.livedata.SingleEvent
import app.livedata.observeOnce
import ai.sync.call.R
import app.ui.binding.MainScreenBinding
import ai.sync.calls.billing.BillingDependencies
import ai.sync.calls.board.view.SearchToolbarView
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import analytics.Dismissible
import app.account2.removeAllCallbacks
import app.animation.ViewAnimations.cancelAnimation
import app.content2.ContentView
import app.context.di.UserStorage
import app.dialer.ContactActionRouter
import app.feed.di.CallFeedFragment
import app.log.DebugLog
import app.log.LogCategory
import app.navigation2.MainNavigatorImpl
import app.sms.SendSmsInputDialogFragment
import app.sms.SmsType
import app.rendatec.MessageReceiver
import app.task.list.TaskListFragment
import app.task.navigation.TaskNavigator
import app.toolbar.bindSearchToolbar
import app.upgrade.AppUpgradeHandler
import app.util2.KeyboardUtils
import app.util2.observeOnMain
import viewutil.setDebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import contact.phone.ChooseNumberDialog
import contact.phone.ContactInfo
import contact.phone.PhoneListItem
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import permission.CallPermissions
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.rxkotlin.addTo

class MainFragment : NotificationsBaseFragment<ContentView>(),
        TaskListFragment.ScrollHost,
        TaskListFragment.TaskListListener,
        TaskListFragment.ClickHost,
        ChooseNumberDialog.ChooseNumberListener,
        CallFeedFragment.FeedScrollHost,
        CallFeedFragment.BottomBarHost,
        SendSmsInputDialogFragment.SendSmsListener {

    @Inject
    lateinit var presenterFactory: CallPermissions

    @Inject
    lateinit var appSettings: UserStorage

    @Inject
    lateinit var navigation: MainNavigatorImpl

    @Inject
    lateinit var activityNavigation: ContactActionRouter

    @Inject
    lateinit var mainNavigation: DrawerController

    @Inject
    lateinit var analyticsUserPropertyTracker: Dismissible

    @Inject
    lateinit var rxPermissions: RxPermissions

    @Inject
    lateinit var remoteConfig: AppUpgradeHandler

    @Inject
    lateinit var billingManager: BillingDependencies

    /**
     * Assigned in `onViewCreated` before any scroll event can reach `onScrollDownChanged`, which
     * reads it without a check.
     */
    private lateinit var fabAnimator: ViewVisibilityAnimator

    override val layoutId = R.layout.fragment_main

    private val binding: MainScreenBinding by viewBinding(MainScreenBinding::bind)

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The button's tag holds the current mode, and a missing tag reads as DIALPAD. The first
     * `updateFabMode(DIALPAD)` call therefore sees no change and leaves the tag null.
     */
    private val fabModeFromTag: FabMode
        get() = (binding.actionButton.tag as? FabMode) ?: FabMode.DIALPAD

    enum class MainTab {
        /** Call feed*/
        CALLS,
        CONTACTS,
        TAGS,
        TASKS
    }

    /**
     * Only the Calls and Tasks branches change this value; Contacts and Tags leave the previous
     * tab stored. The value is saved by ordinal in `onSaveInstanceState`.
     */
    private var selectedTab: MainScreenTab = MainScreenTab.CALLS

    private fun selectCallsTab() {
        selectedTab = MainScreenTab.CALLS
    }

    private fun selectTasksTab() {
        selectedTab = MainScreenTab.TASKS
    }

    private enum class FabMode {
        DIALPAD,
        CREATE_TASK
    }

    /**
     * Keeps the view tag and the field in step, although mode decisions read the tag through
     * `fabModeFromTag`.
     */
    private fun storeFabMode(fabMode: FabMode) {
        binding.actionButton.tag = fabMode
        this.fabMode = fabMode
    }

    private var fabMode = FabMode.DIALPAD

    /**
     * `pauseDisposables` holds the scroll subscription and is cleared in `onPause`;
     * `stopDisposables` is cleared in `onStop`.
     */
    private val pauseDisposables = CompositeDisposable()
    private val stopDisposables = CompositeDisposable()

    /**
     * Each subject carries true for a downward scroll and false for upward or idle. Only the child
     * whose tab is currently selected emits into its subject.
     */
    private val tasksScrollSubject = PublishSubject.create<Boolean>()
    private val callsScrollSubject = PublishSubject.create<Boolean>()

    /**
     * Held separately so each resubscribe can drop the previous merged stream instead of stacking
     * another one in `pauseDisposables`.
     */
    private var scrollDisposable: Disposable? = null

    private fun hideKeyboard() = KeyboardUtils.hideKeyboardForView(requireView())

    /**
     * While a child list is in selection mode, scroll and idle callbacks are ignored, so the
     * button stays as it is.
     */
    private var ignoreNavigationEvents = false

    /**
     * Resets the button to dialpad mode before the listener is attached, so the first tab starts
     * with the dialpad icon.
     */
    private fun setupBottomNavigation() {
        updateFabMode(FabMode.DIALPAD)

        binding.bottomNavigationPanel.setOnNavigationItemSelectedListener {
            onNavigationItemSelected(it)
        }
    }

    private fun onNavigationItemSelected(item: MenuItem): Boolean {
        val selectedId = item.itemId
        // Reselecting the current item returns true with no side effects, so tab actions run only
        // on a real change.
        when (val currentSelectedId = binding.bottomNavigationPanel.selectedItemId) {
            selectedId -> {
                return true
            }
        }

        // Each branch runs a tab-specific view model call, sets the button mode and reports the
        // tab; unknown ids return false, which leaves the selection unchanged.
        when (item.itemId) {
            R.id.id_calls_nav -> {
                selectCallsTab()
                viewModel.dismissDialog()
                updateFabMode(FabMode.DIALPAD)
                notifyTabSelected(MainTab.CALLS)
            }

            R.id.id_contacts_nav -> {
                viewModel.finishScreen()
                updateFabMode(FabMode.DIALPAD)
                notifyTabSelected(MainTab.CONTACTS)
            }

            R.id.id_tasks_nav -> {
                selectTasksTab()
                viewModel.clearSelection()
                updateFabMode(FabMode.CREATE_TASK)
                notifyTabSelected(MainTab.TASKS)
            }

            R.id.id_tags_nav -> {
                viewModel.refreshList()
                updateFabMode(FabMode.DIALPAD)
                notifyTabSelected(MainTab.TAGS)
            }
            else -> return false
        }

        return true
    }

    private fun showChoosePhoneNumberDialog(
        it: SingleEvent<Pair<ContactInfo, TaskNavigator.ContactChannel>>
    ) {
        // Returns when the event was already consumed, so the dialog opens at most once per
        // result.
        val (contactInfo, channel) = it.contentIfNotHandled ?: return

        val dialog = ChooseNumberDialog.newInstance(contactInfo, channel)
        dialog.show(childFragmentManager, "TAG_CHOOSE_PHONE")
    }

    /**
     * The chosen phone, the contact and the requested channel go back to the view model along with
     * the play-now flag.
     */
    override fun onPhoneChosen(
        dialog: DialogFragment,
        contactInfo: ContactInfo,
        selectedPhone: PhoneListItem,
        playNow: Boolean,
        chooseFor: TaskNavigator.ContactChannel
    ) {
        viewModel.playTrack(selectedPhone.phone, contactInfo, playNow, chooseFor)
    }

    /**
     * The icon is only swapped when the mode differs. The rest runs on every call, so each tab
     * switch cancels any running animation, resubscribes scrolling and shows the button at full
     * scale and opacity.
     */
    private fun updateFabMode(newMode: FabMode) {
        val fabMode = fabModeFromTag
        if (fabMode != newMode) {
            when (newMode) {
                FabMode.DIALPAD -> {
                    binding.actionButton.setImageResource(R.drawable.ic_dialpad)
                }

                FabMode.CREATE_TASK -> {
                    binding.actionButton.setImageResource(R.drawable.ic_add)
                }

                else -> {}
            }
            storeFabMode(newMode)
        }

        cancelAnimation(binding.actionButton)

        subscribeFabScroll()

        binding.actionButton.apply {
            scaleX = 1.0f
            scaleY = 1.0f
            alpha = 1.0f
            visibility = View.VISIBLE
        }
    }

    private fun subscribeFabScroll() {
        scrollDisposable?.dispose()

        // Each subject is debounced on its own, so only the last direction after 250 ms without
        // events gets through. For example, moves with dy 5, 3 and then -2 within 100 ms emit only
        // false, and the button is shown.
        val scrollObservable = Observable.merge(
            tasksScrollSubject.debounce(250L, TimeUnit.MILLISECONDS),
            callsScrollSubject.debounce(250L, TimeUnit.MILLISECONDS)
        )

        // Results are delivered on the main thread because the handler touches views.
        scrollDisposable = scrollObservable
            .observeOnMain()
            .subscribe(::onScrollDownChanged)
            .addTo(pauseDisposables)
    }

    /**
     * Going down hides the button if it is visible or the animator state is SHOW. Otherwise it is
     * shown if hidden or the animator state is HIDE. Repeated emissions in the same direction then
     * cause no extra animation.
     */
    private fun onScrollDownChanged(scrollDown: Boolean) {
        if(scrollDown) {
            if(binding.actionButton.isVisible || fabAnimator.state == VisibilityState.SHOW) {
                fabAnimator.hide()
            }
        } else {
            if(!binding.actionButton.isVisible || fabAnimator.state == VisibilityState.HIDE) {
                fabAnimator.show()
            }
        }

    }

    override fun onDismissed(dialog: DialogFragment) {
        // ignore
    }

    override fun onCancelled(dialog: DialogFragment) {
        // ignore
    }

    /**
     * Only Calls and Tags can be selected from outside; any other tab leaves the panel as it is.
     */
    fun selectTab(tab: MainTab) {
        when (tab) {
            MainTab.CALLS -> {
                binding.bottomNavigationPanel.selectedItemId = R.id.id_calls_nav
            }

            MainTab.TAGS -> {
                binding.bottomNavigationPanel.selectedItemId = R.id.id_tags_nav
            }

            else -> {}
        }
    }

    /**
     * Derives the tab from the panel's current item id rather than from `selectedTab`; an
     * unmatched id gives null.
     */
    fun getSelectedTab(): MainTab? {
        return when (binding.bottomNavigationPanel.selectedItemId) {
            R.id.id_calls_nav -> MainTab.CALLS
            R.id.id_contacts_nav -> MainTab.CONTACTS
            R.id.id_tags_nav -> MainTab.TAGS
            R.id.id_tasks_nav -> MainTab.TASKS
            else -> null
        }
    }

    override fun onItemSelected(contactUuid: String) {
        activityNavigation.openContactDetails(contactUuid = contactUuid)
    }

    override fun onItemAction(
        contactUuid: String,
        contactBy: TaskNavigator.ContactChannel,
    ) {
        mainViewModel.requestData(contactUuid, contactBy)
    }

    /**
     * Despite its name, this receives scroll-state changes. When a list comes to rest it emits
     * false, so the button reappears after the debounce.
     */
    override fun onItemSwiped(fragment: Fragment, recyclerView: RecyclerView, scrollState: Int) {

        if (ignoreNavigationEvents) return

        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (fragment is TaskListFragment && getSelectedTab() == MainTab.TASKS) {
                tasksScrollSubject.onNext(false)
            } else if (fragment is CallFeedFragment && getSelectedTab() == MainTab.CALLS) {
                callsScrollSubject.onNext(false)
            }
        }
    }

    override fun onFragmentViewCreated(fragment: TaskListFragment, view: View) {
        view.findViewById<SearchToolbarView>(R.id.searchToolbarView)?.let {
            it.bindSearchToolbar(fragment, mainNavigation, mainViewModel)
        }
    }

    /**
     * A positive dy means the list moved down and the button should hide. Zero or negative dy
     * emits false and shows it.
     */
    override fun onItemMoved(fragment: Fragment, recyclerView: RecyclerView, dx: Int, dy: Int) {

        if (ignoreNavigationEvents) return

        if (fragment is TaskListFragment && getSelectedTab() == MainTab.TASKS) {
            tasksScrollSubject.onNext(dy > 0)
        } else if (fragment is CallFeedFragment && getSelectedTab() == MainTab.CALLS) {
            callsScrollSubject.onNext(dy > 0)
        }
    }

    /**
     * Selection mode toggles the flag that gates both scroll callbacks.
     */
    override fun onSelectionModeChanged(visible: Boolean) {
        ignoreNavigationEvents = visible
    }

    fun reloadTabs() {
        viewModel.setLoading(true)
    }

    /**
     * Detaches everything `onResume` attached. Removing handler callbacks drops a pending delayed
     * keyboard hide, and clearing the disposables ends the scroll subscription until the next
     * resume.
     */
    override fun onPause() {
        super.onPause()
        viewModel.setNavigator(null)
        viewModel.setPlaybackListener(null)
        viewModel.onItemSelected(null)
        mainHandler.removeAllCallbacks()
        pauseDisposables.clear()
    }

    override fun onResume() {
        DebugLog.log(LogCategory.DEBUG) { "main fragment onResume $this" }
        super.onResume()

        viewModel.setNavigator(navigation)
        viewModel.setPlaybackListener(activityNavigation)
        viewModel.onItemSelected(rxPermissions)
        viewModel.onResume()

        // hide the keyboard after a short delay
        mainHandler.postDelayed(::hideKeyboard, 300)

        // Resubscribes because `onPause` cleared the previous scroll subscription.
        subscribeFabScroll()
    }

    /**
     * The ordinal is read back in `onViewStateRestored`, so reordering `MainScreenTab` changes
     * which tab a saved index restores.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_SELECTED_TAB, selectedTab.ordinal)
    }

    override fun onStop() {
        super.onStop()
        stopDisposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before `setupBottomNavigation` so the animator exists once scroll events can
        // arrive.
        fabAnimator = ViewVisibilityAnimator(binding.actionButton)

        // The view model's results arrive as single-use events that open the choose-number dialog.
        mainViewModel.getResults().observeOnce(this, ::showChoosePhoneNumberDialog)

        selectCallsTab()
        setupBottomNavigation()
        analyticsUserPropertyTracker.dismiss()

        // The click reads the mode from the tag at click time. Dialpad mode calls
        // `showEmptyState`, and task mode opens the task router.
        binding.actionButton.setDebouncedClickListener {
            when(fabModeFromTag) {
                FabMode.DIALPAD -> {
                    viewModel.showEmptyState()
                }
                FabMode.CREATE_TASK -> {navigation.openTaskRouter()}
                else -> {

                }
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Without a bundle, and when the key is absent, the ordinal is 0, which is the first
        // `MainScreenTab` constant.
        val ordinal = savedInstanceState?.getInt(KEY_SELECTED_TAB) ?: 0
        val selectedTab = MainScreenTab.values()[ordinal]
        this.selectedTab = selectedTab

        when(selectedTab) {
            MainScreenTab.CALLS -> {
                selectCallsTab()
            }
            MainScreenTab.TASKS -> {
                selectTasksTab()
            }

            else -> {}
        }
    }

    /**
     * Receivers, text and type from the SMS dialog are passed unchanged to the view model.
     */
    override fun onSendSms(
        dialog: DialogFragment,
        receivers: List<MessageReceiver>,
        text: String,
        type: SmsType
    ) {
        viewModel.showList(receivers, text, type)
    }

    /**
     * Each tab change from the navigation listener reports the new tab to the view model's banner.
     */
    private fun notifyTabSelected(tab: MainTab) {
        viewModel.showBanner(tab)
    }

    companion object {
        private const val KEY_SELECTED_TAB = "KEY_SELECTED_TAB"
    }
}
