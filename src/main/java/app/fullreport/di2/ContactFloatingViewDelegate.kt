/*
 * Runs the during-call contact overlay. show() requires the caller phone and call id extras and
 * refuses a second overlay for a phone that floatingViewsHolder already holds. When super.show
 * succeeds, it registers the view, moves the lifecycle to STARTED, wires buttons and tabs, binds
 * the view model's streams to the caller card and opens the call. That wiring depends on
 * onFloatingViewShown having already stored the FloatingView, built the three tab presenters and
 * moved the lifecycle to CREATED. The delegate is its own LifecycleOwner, so observers and
 * presenters follow lifecycleRegistry, and onExit or onFloatingViewRemoved end it at DESTROYED and
 * call resetState. DockIconAnimator slides the collapsed logo along an arc when the bubble is
 * tapped or docked.
 */
package app.fullreport.di2

import ai.sync.base.ui.custom_views.contact.CallerImageView
import ai.sync.base.ui.resolveString
import ai.sync.base.utils.CloseSystemDialogsWatcher
import ai.sync.call.R
import ai.sync.callinterceptor.ICEDuringCallServiceBase
import ai.sync.calls.duringcall.AdsDelegate
import ai.sync.calls.duringcall.floatingview.view.state.FloatingViewStateCollapsed
import ai.sync.calls.duringcall.tabs.insights.InsightsTabViewController
import ai.sync.fullreport.common.di.ICommonResources
import ai.sync.fullreport.common.ui.FullReportItemClickHandler
import ai.sync.fullreport.organization.organization_details.IOrganizationDetailsViewModel
import ai.sync.fullreport.person_details.IPersonDetailsViewModel
import ai.sync.fullreport.person_details.abstractions.IEventsRouter
import ai.sync.fullreport.person_details.adapters.AbsEventsAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.account2.addOnPageSelectedListener as onPageSelected
import app.account2.setBackgroundTintColor
import app.account2.setStateSafely
import app.livedata.observeValue as observe
import app.util2.KeyboardUtils
import app.util2.PhoneFormatter
import app.util2.TaskCallbacks
import app.core.CrashLogger
import app.di4.DebugLogger
import app.di4.ValueRecorder
import app.calls2.CallStateStore
import app.contact.details.ContactLinkChanges
import app.duringcall.tabs.DuringCallTabsPresenter
import duringcall.DuringCallPresenter
import duringcall.contentView
import app.calls.duedate.DueDateAdapter
import app.calls.duedate.DueDateViewModel
import app.calls.tasks.TaskListViewModel
import app.zalreren.ReminderViewModelApi
import duringcall.task.TaskTabViewModelContract
import app.valnolix.DuringCallTaskContract
import app.factory.context.ContactNavigator
import app.timepicker.TimePickerLauncher
import app.notes.list.NoteListAdapterDelegate
import app.di2.CallTagsViewModel
import app.tasks.list.TaskListAdapter
import app.provider.helper.DividerAdapter
import app.provider.helper.FullCallLogAdapter
import app.inject.presenter.DuringCallInfoSource
import app.inject.providers.CompanyListener
import app.tags.TagItem
import app.ui.binding.DuringCallBinding
import app.ui.binding.DuringCallTabsBinding
import jalronex.FloatingPagerHost
import calllog.duringcall.CallLogViewModel
import lanvorix.DuringCallNotesViewModel
import duringcall.note.CallNoteViewModel
import org.threeten.bp.Instant as Timestamp
import floating.FloatingDelegate
import floating.FloatingView
import floating.viewStateObservable
import duringcall2.ContactInfoMenuFactory
import com.google.android.material.tabs.TabLayout
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import viewutil.MenuPopupWindow
import viewutil.setDebouncedClickListener

/**
 * Implements the FloatingDelegate show, dismiss, shown, removed and exit callbacks for one caller
 * phone. floatingView and the three tab presenters are lateinit and are only assigned in
 * onFloatingViewShown, so any member that touches them before then throws
 * UninitializedPropertyAccessException.
 */
class ContactFloatingViewDelegate(
    context: Context,
    private val floatingViewsHolder: FloatingViewsHolder,
    private val viewModel: ContactFloatingViewModel,
    private val noteViewModel: CallNoteViewModel,
    private val tagsViewModel: CallTagsViewModel,
    private val reminderViewModel: ReminderViewModelApi,
    private val taskViewModel: TaskTabViewModelContract,
    private val titleViewModel: DuringCallTaskContract,
    private val dueDateViewModel: DueDateViewModel,
    private val pickDateTimeNavigation: TimePickerLauncher,
    private val navigation: ContactNavigator,
    private val adapter: DueDateAdapter,
    private val noteListViewModel: DuringCallNotesViewModel,
    private val noteItemProvider: NoteListAdapterDelegate,
    private val taskListViewModel: TaskListViewModel,
    private val taskAdapter: TaskListAdapter,
    private val callLogViewModel: CallLogViewModel,
    private val callLogAdapter: FullCallLogAdapter,
    private val dividerAdapter: DividerAdapter,
    private val personDetailsViewModel: IPersonDetailsViewModel,
    private val loadCallInfoUseCase: DuringCallInfoSource,
    private val eventsDataAdapter: AbsEventsAdapter?,
    private val eventsRouter: IEventsRouter?,
    private val fullReportItemClickHandler: FullReportItemClickHandler,
    private val organizationViewModel: IOrganizationDetailsViewModel,
    private val commonResources: ICommonResources?,
    private val showOrganizationInsightsListener: CompanyListener,
    private val phoneCallState: CallStateStore,
    private val phoneNumberHelper: PhoneFormatter,
    private val contactLinkChanges: ContactLinkChanges,
    private val adsDelegate: AdsDelegate
) : FloatingDelegate(context), LifecycleOwner {
    // Assigned in onFloatingViewShown only after menu creation succeeds. resetState checks
    // isInitialized because a launch error can trigger a reset before this assignment happens.
    private lateinit var floatingView: FloatingView

    private lateinit var actionsTabViewController: DuringCallTabsPresenter
    private lateinit var activityTabViewController: DuringCallPresenter
    private lateinit var insightsTabViewController: InsightsTabViewController

    // Driven by hand: CREATED in onFloatingViewShown, STARTED in show, DESTROYED in onExit and
    // onFloatingViewRemoved. The observers in bindCallerInfo and adsDelegate are bound to it.
    private val lifecycleRegistry = LifecycleRegistry(this)

    // Registered in onFloatingViewShown so home, recents and other system actions collapse the
    // overlay. Unregistered in both teardown callbacks.
    private val closeSystemDialogsWatcher = CloseSystemDialogsWatcher(context.applicationContext)
    private val dockIconAnimator = DockIconAnimator()

    override fun getLifecycle() = lifecycleRegistry

    // Holds the view-state subscription. clear() in resetState disposes its contents but leaves
    // the container usable for the next show.
    private val disposables = CompositeDisposable()

    // The list order is the order in which setup and release run. Calling this before
    // onFloatingViewShown throws, because all three controllers are lateinit.
    private fun getTabViewControllers(): List<FloatingPagerHost> {
        return listOf(
            actionsTabViewController,
            activityTabViewController,
            insightsTabViewController
        )
    }

    // Stores the last time each label was recorded. Repeating a label overwrites the earlier time,
    // so "clear" keeps only the most recent reset however many run.
    private val stateTimes = HashMap<String, Timestamp>()

    override val context: Context = context

    // True only when the phone state is not IDLE and its number matches the given one; a null
    // number on the state gives false. The !! throws if the state subject holds no value yet.
    private fun matchesActiveCall(number: String): Boolean {
        val state = phoneCallState.phoneStateSubject.value!!
        return state.phoneState != ICEDuringCallServiceBase.ServicePhoneState.IDLE && state.phoneNumber?.let {
            phoneNumberHelper.samePhoneNumber(number, it)
        } ?: false
    }

    // Subscribes the caller card views to the viewModel streams with this delegate as owner, so
    // they follow lifecycleRegistry. Called from show after STARTED and after setupActions, and
    // calls setup on each tab presenter last.
    private fun bindCallerInfo(binding: DuringCallBinding) {
        val contentBinding = binding.duringCallCallerInfoView.binding
        val actionsBinding = binding.duringCallMainActionsView.binding
        val actionPanelBinding = binding.duringCallCallerInfoActionPanelView.binding

        val avatar = floatingView.findViewById<CallerImageView>(R.id.during_call_caller_icon)!!
        val nameText = contentBinding.nameText
        val leaderMarker = contentBinding.leaderMarker
        val topPanel = binding.viewDuringCallTopPanel
        val phoneText = contentBinding.phoneText
        val positionText = contentBinding.positionText
        val pager = binding.duringCallPager

        val actionsPanel = actionsBinding.callAndWhatsAppButtonsHolder
        val whatsAppButton = actionsBinding.whatsAppButton

        viewModel.isLoading.observe(this, avatar::setInLoadingState)
        viewModel.avatarState.observe(this, avatar::setupCall)
        viewModel.subtitle.observe(this, positionText::setText)
        viewModel.title.observe(this, nameText::setText)
        viewModel.bigSpamLabel.observe(this) { leaderMarker.isVisible = it }
        // One color tints both the tab selector, when one exists, and the top panel background.
        viewModel.numberColor.observe(this) { selected ->
            floatingView.getTabSelector()?.setSelectorColor(selected)
            topPanel.setBackgroundTintColor(selected)
        }
        viewModel.contactNameColor.observe(this, nameText::setTextColor)
        viewModel.phoneNumber.observe(this, phoneText::setText)
        viewModel.contactTags.observe(this) { setupTags(binding, it) }

        viewModel.finishEvent.observe(this) { actionsPanel.isGone = it }
        viewModel.lockVisible.observe(this) { whatsAppButton.isVisible = it }

        // The emitted value is used as a phone number. Dialing the number already on the active
        // call is refused with a toast; any other number opens the dialer and collapses the
        // overlay.
        viewModel.editableName.observe(this) { phone ->
            if (matchesActiveCall(phone)) {
                Toast.makeText(
                    context.applicationContext,
                    resolveString(context, R.string.during_call_already_in_call_msg),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                navigation.openDialer(phone)
                floatingView.collapse()
            }
        }

        // The page index is the enum ordinal, so reordering that enum's constants changes which
        // tab this selects.
        viewModel.callAction.observe(this) { pager.currentItem = it.ordinal }
        viewModel.closeEvent.observe(this) { floatingView.collapse() }
        getTabViewControllers().forEach(FloatingPagerHost::setup)
    }

    // Shared teardown for exit, removal and launch errors. It records a clear time, drops
    // subscriptions and contact link changes, clears each injected view model and its recorded
    // values, then releases the detail view models.
    private fun resetState() {
        recordStateTime("clear")

        disposables.clear()
        contactLinkChanges.clear()

        listOf(
            viewModel,
            callLogViewModel,
            dueDateViewModel,
            noteViewModel,
            noteListViewModel,
            reminderViewModel,
            tagsViewModel,
            taskViewModel,
            taskListViewModel,
            titleViewModel
        ).forEach {
            it.clear()
            ValueRecorder.reset(it)
        }
        releaseDetailsViewModels(personDetailsViewModel, organizationViewModel)
        // A menu-creation failure in onFloatingViewShown reaches here before floatingView is
        // assigned, so the isInitialized check keeps the lateinit read from throwing.
        if (::floatingView.isInitialized) {
            ValueRecorder.reset(floatingView)
        }
    }

    // Item layouts are set on every call, before any tags are applied. A null or empty list hides
    // the view rather than showing an empty row.
    private fun setupTags(duringCallBinding: DuringCallBinding, contacts: List<TagItem>?) {
        val tagsView = duringCallBinding.duringCallCallerInfoView.binding.tagsView
        tagsView.selectItemLayout = R.layout.list_item_tag_after_call_selected
        tagsView.actionItemLayout = R.layout.list_item_tag_after_call_action
        if (contacts.isNullOrEmpty()) {
            tagsView.visibility = View.GONE
        } else {
            tagsView.visibility = View.VISIBLE
            tagsView.setTags(contacts)
        }
    }

    // Uses the collapsed state's callbacks to steer DockIconAnimator. A tap moves the logo right;
    // sending to dock, or docking on the left, moves it according to the dock side. The other
    // callbacks do nothing.
    private fun setupCollapsedListener() {
        floatingView.findViewById<ImageView>(R.id.during_call_ia_logo_icon)!!
            .setImageResource(R.drawable.ic_during_call_leader_logo)

        // The cast throws ClassCastException if the collapsed state is of any other type.
        val collapsedFloatingViewState = floatingView.collapsed as FloatingViewStateCollapsed

        collapsedFloatingViewState.setListener(object : FloatingViewStateCollapsed.CollapsedListener {
            override fun onOpen() = Unit

            override fun onCloseRequest() = Unit

            override fun onTap() {
                DebugLogger.debug(TAG, "onTap")
                dockIconAnimator.moveIconToRight()
            }

            override fun onLongTap() = Unit

            override fun onSendToDock() {
                DebugLogger.debug(TAG, "onSendToDock")
                dockIconAnimator.moveOnDock()
            }

            override fun onUndock() = Unit

            // Only a left dock triggers a move; a right dock leaves the icon where it is.
            override fun onDocked(left: Boolean) {
                DebugLogger.debug(TAG, "onDocked: $left")
                if (left) {
                    dockIconAnimator.moveOnDock()
                }
            }
        })
    }

    // Wires the buttons, the pager and tabs, and the ads, then hooks up the collapsed-state
    // callbacks. The logo is made INVISIBLE rather than GONE, so it keeps its layout space.
    private fun setupActions(binding: DuringCallBinding) {
        val contentBinding = binding.duringCallCallerInfoView.binding
        val actionsBinding = binding.duringCallMainActionsView.binding
        val actionPanelBinding = binding.duringCallCallerInfoActionPanelView.binding

        val tabLayout = binding.duringCallTabLayout
        val pager = binding.duringCallPager

        val logo = actionsBinding.logo
        logo.visibility = View.INVISIBLE

        // Setting a click listener also makes each container clickable, which is what lets
        // onEmptyClick absorb taps on its empty areas.
        binding.duringCallCallerInfoView.setOnClickListener(this::onEmptyClick)
        binding.duringCallCallerInfoActionPanelView.setOnClickListener(this::onEmptyClick)

        val whatsAppButton = actionsBinding.whatsAppButton
        val backButton = actionsBinding.backButton
        val moreMenu = actionsBinding.moreMenu
        val createMeetingButton = actionPanelBinding.createMeetingButton

        val nameText = contentBinding.nameText

        whatsAppButton.setDebouncedClickListener {
            viewModel.startMessenger()
            floatingView.collapse()
        }
        backButton.setDebouncedClickListener { viewModel.dismiss() }
        moreMenu.setDebouncedClickListener { showOverflowMenu(moreMenu) }
        createMeetingButton.setDebouncedClickListener { viewModel.createMeeting() }

        nameText.setDebouncedClickListener { viewModel.clearSelection() }

        val tabsAdapter = ContactFloatingPagerAdapter(context)
        // Keeps up to two pages on each side of the current one attached, so tabs already set up
        // are not torn down while paging.
        pager.offscreenPageLimit = 2
        pager.adapter = tabsAdapter
        tabLayout.setupWithViewPager(pager)
        // Any page change hides a soft keyboard that a text field on the previous tab may have
        // opened.
        pager.onPageSelected { KeyboardUtils.hideKeyboardForView(floatingView) }

        tabLayout.tabRippleColor = null
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {}
        })

        pager.currentItem = 0

        // Registering with the registry brings adsDelegate up to the STARTED state that show set
        // before calling here, and later delivers DESTROYED to it.
        with(adsDelegate) {
            lifecycleRegistry.addObserver(this) // This allows the delegate to handle Lifecycle events
        }

        // Ads attach only once page 0's binding exists and is a DuringCallTabsBinding; the
        // callback passed to attach collapses the overlay.
        tabsAdapter.whenBindingReady(0) { viewBinding ->
            if (viewBinding is DuringCallTabsBinding) {
                with(adsDelegate) {
                    attach(viewBinding.adViewParent, lifecycleRegistry, viewModel) {
                        floatingView.collapse()
                    }
                }
            }
        }
        getTabViewControllers().forEach(FloatingPagerHost::release)

        setupCollapsedListener()
    }

    private fun onEmptyClick(view: View) {
        // preventing other views to be clicked
    }

    // Builds a fresh popup each time. The upgrade item shows only while hasPendingChanges is
    // false, and both actions collapse the overlay after notifying the view model.
    private fun showOverflowMenu(anchor: View) {
        val menu = MenuPopupWindow(context, R.layout.menu_incoming_call)
        menu.setItemVisible(R.id.menu_upgrade, viewModel.hasPendingChanges.not())
        menu.setItemClickAction(R.id.menu_edit_contact) {
            viewModel.clearSelection()
            floatingView.collapse()
        }
        menu.setItemClickAction(R.id.menu_upgrade) {
            viewModel.onPageChanged()
            floatingView.collapse()
        }
        menu.showAsDropDown(anchor)
    }

    // Stamps the label with the current wall-clock Instant in stateTimes.
    fun recordStateTime(state: String) {
        stateTimes[state] = Timestamp.now()
    }

    // Handles a shown view that could not be built. With a caller phone it hands the view to
    // floatingViewsHolder under the formatted number, removes it and resets state; without a phone
    // it throws instead.
    protected fun handleLaunchError(intent: Intent, floatingView: FloatingView, error: Exception) {
        DebugLogger.error(TAG, "onFloatingViewLaunchError", error)

        val phone = intent.extras?.getString("EXTRA_CALLER_PHONE")
        if (phone != null) {
            floatingViewsHolder.updateView(phoneNumberHelper.formatForDisplay(phone), floatingView)
            floatingView.remove()
            resetState()
        } else {
            throw IllegalStateException("Couldn't show contact info without phone number")
        }
    }

    // An intent without a caller phone throws before the base dismiss runs, while a null intent
    // skips the lookup. When the base did not dismiss, any other delegate registered for the phone
    // is asked to, and true is returned even when the holder maps the phone to this delegate or to
    // none.
    override fun dismiss(intent: Intent?): Boolean {
        val phone = if (intent != null) {
            intent.extras?.getString("EXTRA_CALLER_PHONE")
                ?: throw IllegalStateException("Couldn't show contact info without phone number")
        } else {
            null
        }

        val dismissed = super.dismiss(intent)

        if (!dismissed && phone != null && floatingViewsHolder.containsPhone(phone)) {
            val delegate = floatingViewsHolder.getDelegate(phone)
            // Excluding this delegate keeps dismiss from calling itself again and recursing.
            if (delegate != null && delegate != this) {
                DebugLogger.debug(TAG, "onDismiss: has floating view -> dismiss")
                delegate.dismiss(intent)
            }
            return true
        }

        return dismissed
    }

    // Same teardown as onFloatingViewRemoved: stop watching system dialogs, drop the view from the
    // holder, move the lifecycle to DESTROYED so bound observers detach, then reset state.
    override fun onExit() {
        DebugLogger.debug(TAG, "onFloatingMenuExitingByUserRequest")

        closeSystemDialogsWatcher.unregister()
        floatingViewsHolder.removeView(floatingView)
        lifecycleRegistry.setStateSafely(Lifecycle.State.DESTROYED)
        resetState()
    }

    override fun onFloatingViewRemoved() {
        DebugLogger.debug(TAG, "onFloatingMenuRemoved")

        closeSystemDialogsWatcher.unregister()
        floatingViewsHolder.removeView(floatingView)
        lifecycleRegistry.setStateSafely(Lifecycle.State.DESTROYED)
        resetState()
    }

    // Stores the view and builds the tab presenters that bindCallerInfo later sets up. If building
    // the menu or reaching CREATED fails, showing is set to false and handling passes to
    // handleLaunchError.
    override fun onFloatingViewShown(intent: Intent, floatingView: FloatingView) {
        try {
            floatingView.menu = ContactInfoMenuFactory.createMenu(floatingView.context)
        } catch (error: Exception) {
            showing = false
            CrashLogger.recordException(error)
            handleLaunchError(intent, floatingView, error)
            // Returns before floatingView is assigned, so none of the setup below runs when the
            // menu fails.
            return
        }

        // Taps outside the overlay collapse it, and the overlay also starts out collapsed.
        floatingView.setOnScreenClickedListener { floatingView.collapse() }
        floatingView.addListener { }
        floatingView.collapse()

        // Subscribed before floatingView is stored; resetState clears the subscription.
        floatingView.viewStateObservable().subscribe(viewModel::handleUpdate).addTo(disposables)

        this.floatingView = floatingView

        actionsTabViewController = DuringCallTabsPresenter(
            floatingView,
            lifecycleRegistry,
            viewModel,
            noteViewModel,
            tagsViewModel,
            reminderViewModel,
            taskViewModel,
            titleViewModel,
            dueDateViewModel,
            pickDateTimeNavigation,
            adapter
        )

        activityTabViewController = DuringCallPresenter(
            floatingView,
            lifecycleRegistry,
            viewModel,
            noteListViewModel,
            noteItemProvider,
            taskListViewModel,
            taskAdapter,
            callLogViewModel,
            callLogAdapter,
            dividerAdapter,
            navigation
        )

        insightsTabViewController = InsightsTabViewController(
            floatingView,
            lifecycleRegistry,
            viewModel,
            loadCallInfoUseCase,
            personDetailsViewModel,
            eventsDataAdapter,
            eventsRouter,
            fullReportItemClickHandler,
            organizationViewModel,
            commonResources,
            showOrganizationInsightsListener,
        )

        closeSystemDialogsWatcher.register(object : TaskCallbacks {
            override fun onStart() {
                DebugLogger.debug(TAG, "onHomePressed")
                floatingView.collapse()
            }

            override fun onStop() {
                DebugLogger.debug(TAG, "onGlobalAction")
                floatingView.collapse()
            }

            override fun onReset() {
                DebugLogger.debug(TAG, "onRecentAppsPressed")
                floatingView.collapse()
            }
        })

        // Unlike the menu failure above, floatingView is already stored at this point, so the
        // resetState reached through handleLaunchError also resets the view's recorded values.
        try {
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        } catch (error: Exception) {
            showing = false
            CrashLogger.recordException(error)
            handleLaunchError(intent, floatingView, error)
        }
    }

    // Only logs here; no delegate state is touched.
    override fun onPermissionDenied() {
        DebugLogger.info("ICEDuringCallService", "onNoOverlayPermission")
    }

    // Both extras are required, and a missing one throws. A phone already held by
    // floatingViewsHolder returns false, so one phone never gets two overlays.
    override fun show(intent: Intent): Boolean {
        val phone = intent.extras?.getString("EXTRA_CALLER_PHONE")
            ?: throw IllegalStateException("Couldn't show contact info without phone number")
        val callId = intent.extras?.getString("EXTRA_CALL_ID")
            ?: throw IllegalStateException("Couldn't show contact info without call id")

        if (floatingViewsHolder.containsPhone(phone)) {
            DebugLogger.debug(TAG, "Already has floating view")
            return false
        }

        // Only on success is the view registered and wired. floatingView must already hold the
        // shown view by then, because addView and the binding lookup read the lateinit.
        val started = super.show(intent)
        if (started) {
            floatingViewsHolder.addView(phone, floatingView, this)

            // A refused STARTED transition returns false after the view was already added to the
            // holder, and the stamp below is skipped.
            try {
                lifecycleRegistry.currentState = Lifecycle.State.STARTED
            } catch (e: IllegalStateException) {
                CrashLogger.recordException(e)
                DebugLogger.error("Error", "Error", e)
                return false
            }

            // Bound from the content root so the caller card, the actions and the tabs share one
            // binding.
            val binding = DuringCallBinding.bind(
                floatingView.contentView.findViewById<View>(R.id.during_call_content)!!
            )

            setupActions(binding)
            bindCallerInfo(binding)

            // Called last, after every observer and click handler is registered.
            viewModel.open(callId)
        }
        // The label embeds the result, e.g. ContactFloatingViewDelegate_started_false when the
        // base show declined.
        recordStateTime("ContactFloatingViewDelegate_started_$started")
        return started
    }


    // Moves the collapsed logo inside its parent frame along a quarter arc. side remembers the
    // last target so a repeated request is ignored, and the first move uses zero duration so the
    // icon jumps into place.
    inner class DockIconAnimator {
        /**
         * Resolved on first use and then cached. NONE does no locking, so access is limited to one
         * thread, and floatingView must be set before the first read.
         */
        private val iconView: ImageView by lazy(LazyThreadSafetyMode.NONE) {
            floatingView.findViewById<ImageView>(R.id.during_call_ia_logo_icon)!!
        }

        private val parentFrame: FrameLayout by lazy(LazyThreadSafetyMode.NONE) {
            iconView.parent as FrameLayout
        }

        private val icon: ImageView get() = iconView
        private val frame: FrameLayout get() = parentFrame

        /**
         * Every move is skipped unless the view can dock and the delegate is showing.
         */
        private fun canMove() = floatingView.canDock() && showing
        /**
         * Room to travel inside the frame and the size of the arc's bounding square, e.g. a 200px
         * frame and a 40px icon give 160.
         */
        private val travelDistance: Float get() = frame.width.toFloat() - icon.width

        private var side: DockSide? = null

        /**
         * With the X and Y properties, ObjectAnimator reads both coordinates from the path. If
         * building the animator fails, the error is logged and no animation runs.
         */
        private fun animateAlong(path: Path, animationTime: Long) {
            val animator = try {
                ObjectAnimator.ofFloat(icon, View.X, View.Y, path)
            } catch (e: Exception) {
                DebugLogger.error(TAG, "moveIcon error", e)
                null
            }
            animator?.apply {
                duration = animationTime
                interpolator = AccelerateInterpolator()
            }
            animator?.start()
        }

        /**
         * Side index 0 moves the icon right and 1 moves it left. Any other index, a null dock or a
         * null side does nothing.
         */
        fun moveOnDock() {
            DebugLogger.debug(TAG, "moveOnDock")
            if (canMove().not()) {
                DebugLogger.debug(TAG, "moveOnDock -> cancel")
                return
            }

            val collapsedDockInfo = floatingView.collapsedDock ?: return
            val side = collapsedDockInfo.side?.index ?: return

            DebugLogger.debug(TAG, "moveOnDock: side: $side")
            when (side) {
                0 -> moveIconToRight()
                1 -> moveIconToLeft()
            }
        }

        fun moveIconToLeft() {
            if (canMove().not()) {
                DebugLogger.debug(TAG, "moveIconToLeft -> cancel")
                return
            }
            DebugLogger.debug(TAG, "moveIconToLeft")
            if (side == DockSide.LEFT) return // already there

            // Arc in the travelDistance square from 45 to 135 degrees, measured clockwise with y
            // pointing down, so lower right to lower left. With travelDistance 160 (center 80,
            // radius 80) the icon ends near x 23, y 137.
            val leftArc = Path().apply {
                arcTo(0F, 0F, travelDistance, travelDistance, 45F, 90F, false)
            }
            // A zero duration on the first move places the icon without visible motion; later side
            // changes animate over 180 ms.
            val animationTime = run {
                if (side == null) 0L // first time move
                else 180L // second time
            }
            side = DockSide.LEFT
            animateAlong(leftArc, animationTime)
        }

        fun moveIconToRight() {
            if (canMove().not()) {
                DebugLogger.debug(TAG, "moveIconToRight -> cancel")
                return
            }
            DebugLogger.debug(TAG, "moveIconToRight")
            if (side == DockSide.RIGHT) return // already there

            // Mirror of the left arc, sweeping from 135 back to 45 degrees and ending near x 137,
            // y 137 when travelDistance is 160.
            val rightArc = Path().apply {
                arcTo(0F, 0F, travelDistance, travelDistance, 135F, -90F, false)
            }
            val animationTime = run {
                if (side == null) 0L // first time move
                else 180L // second time
            }
            side = DockSide.RIGHT
            animateAlong(rightArc, animationTime)
        }
    }
    // Last side the logo was sent to; DockIconAnimator keeps null until the first move.
    enum class DockSide {
        LEFT, RIGHT;
    }

    companion object {
        /**
         * Log tag for every DebugLogger call here except onPermissionDenied, which passes its own.
         */
        private const val TAG = "FVDelegate"
    }
}
