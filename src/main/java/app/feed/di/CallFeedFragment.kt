/*
 * Shows a paged call feed in a RecyclerView whose rows come from several delegate adapters
 * combined into one diff adapter, and forwards user actions to the FeedContract view model. The
 * view model's LiveData streams drive what is on screen: the header mode, menu visibility, items,
 * pagination flags, sort title, selection mode and one-shot results. Clicks, sort choices and page
 * requests go back to the view model. Lifecycle pairs keep outside links bounded: feed navigation
 * and the permission requester are set in onStart and cleared in onStop, and the host scroll
 * listener is added in onResume and removed in onPause.
 */
package app.feed.di

import sylano.adapter.CallFeedItemAdapter as CallInfoDelegateAdapter
import sylano.adapter.DateHeaderDelegate as DateDelegateAdapter
import sylano.adapter.DataHolder as FeedDataProvider
import sylano.adapter.CallLogPermissionDelegate as GiveCallLogPermissionDelegateAdapter
import sylano.adapter.ContactsPermissionDelegate as GiveContactsPermissionDelegateAdapter
import sylano.adapter.LoadingDelegate as LoadingDelegateAdapter
import sylano.adapter.DividerDelegate as PermissionDividerAdapter
import ai.sync.call.R
import app.ui.binding.SortListBinding as FragmentFeedBinding
import ai.sync.calls.calls.feed.item.feed.FeedItem
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inject.viewmodel.BaseMainFragment as BaseFragment
import base.FabAnimator
import app.inject.viewmodel.DrawerController as MainNavigation
import app.businesscard.navigation.CallScreenNavigator as BoardNavigation
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import decoration.SectionDecoration
import adapter.diff.DiffListAdapter as FeedAdapter
import navigation.ContactNavigator as FeedNavigation
import injection.Injector
import app.livedata.observeNonNull
import viewutil.MenuPopupWindow as MoreMenuPopup
import app.rendatec.MessageReceiver as Receiver
import app.dialer.ContactActionRouter as ActivityNavigation
import app.dialer.DialogLauncher as FragmentNavigation
import com.tbruyelle.rxpermissions2.RxPermissions as PermissionRequester
import popup.ActionPopup as SortPopupMenu
import app.toolbar.bindSearchToolbar
import share.ShareDialog
import app.sms.SmsType as ShareType
import share.ShareContact
import app.calls.util.CallStatus as Sort
import app.tags.TagLimiter as TagsUtils
import app.tasks.list.TaskViewStateMapper as TaskViewStateAdapter
import app.util2.RelativeDateFormatter as SinceTimeHelper
import app.task.list.TaskScrollCallback as ScrollAware
import app.account2.animateOut as hideAnimated
import app.ui.context.isTablet
import viewutil.setVisible
import app.account2.animateIn as showAnimated
import app.account2.showToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Also acts as a ShareDialog.Listener, and only showEmailForm does any work: it forwards the
 * message to the view model.
 */
class CallFeedFragment : BaseFragment<FeedContract>(), ShareDialog.Listener {

    /**
     * Assigned in onViewCreated after callInfoDelegateAdapter is built, so anything reading it
     * earlier throws UninitializedPropertyAccessException; the section decoration and the call
     * delegate's data provider read it only when they need it.
     */
    lateinit var feedAdapter: FeedAdapter

    @Inject
    lateinit var activityNavigation: ActivityNavigation

    @Inject
    lateinit var feedNavigation: FeedNavigation

    @Inject
    lateinit var boardNavigation: BoardNavigation

    @Inject
    lateinit var mainNavigation: MainNavigation

    @Inject
    lateinit var fragmentNavigation: FragmentNavigation

    @Inject
    lateinit var tagsUtils: TagsUtils

    @Inject
    lateinit var sinceTimeHelper: SinceTimeHelper

    @Inject
    lateinit var taskViewStateAdapter: TaskViewStateAdapter

    @Inject
    lateinit var rxPermissions: PermissionRequester

    private val binding by viewBinding(FragmentFeedBinding::bind)

    override val layoutId: Int = R.layout.fragment_feed

    private lateinit var callInfoDelegateAdapter: CallInfoDelegateAdapter
    private lateinit var dateDelegateAdapter: DateDelegateAdapter
    private lateinit var loadingDelegateAdapter: LoadingDelegateAdapter
    private lateinit var permissionDividerAdapter: PermissionDividerAdapter
    private lateinit var giveCallLogPermissionDelegateAdapter: GiveCallLogPermissionDelegateAdapter
    private lateinit var giveContactsPermissionDelegateAdapter: GiveContactsPermissionDelegateAdapter

    private lateinit var feedLayoutManager: LinearLayoutManager

    /**
     * Keeps the exact listener added in onResume so onPause can remove that same instance; it
     * stays null when no FeedScrollHost was found.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Lazy, so it is first built in onViewCreated once feedAdapter exists; it resolves each row
     * through feedAdapter.getItem and is invalidated whenever the adapter reports a full change.
     */
    private val sectionDecoration by lazy {
        SectionDecoration { position -> feedAdapter.getItem(position) }.apply {
            showContinuousHeaders = false
        }
    }

    /**
     * Lazy because requireContext() fails before the fragment is attached; the !! throws if the
     * drawable cannot be loaded.
     */
    private val dividerDecoration by lazy {
        DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.feed_divider)!!)
        }
    }

    /**
     * Formats each end of a date-range sort, e.g. the 5th of March gives "Mar, 05" in an English
     * locale; the locale is captured once, when the fragment is constructed.
     */
    private val dateFormat = SimpleDateFormat("MMM, dd", Locale.getDefault())

    /**
     * Looked up in the activity on every access, so it is null whenever the current activity
     * layout has no such view.
     */
    private val bottomNavigation: BottomNavigationView?
        get() = requireActivity().findViewById(R.id.bottom_navigation_panel)

    private val actionButton: FloatingActionButton?
        get() = requireActivity().findViewById(R.id.actionButton)

    /**
     * Wraps the current button in a new FabAnimator on every access and is null when there is no
     * button.
     */
    private val fabAnimator: FabAnimator?
        get() = actionButton?.let { FabAnimator(it) }

    /**
     * Null unless the activity is a FragmentHost whose current fragment also implements
     * BottomBarHost.
     */
    private val navigationHostOf: BottomBarHost?
        get() = (activity as? FragmentHost)?.currentFragment() as? BottomBarHost

    /**
     * Falls back to Sort.Calls while the sort LiveData has no value, so the aggregated entry is
     * highlighted by default.
     */
    private val currentSort: Sort
        get() = viewModel.sort.value ?: Sort.Calls

    private val incomingCallsTitle: String
        get() = getString(R.string.text_sort_incoming_calls)

    private val missedCallsTitle: String
        get() = getString(R.string.text_sort_missed_calls)

    private val outgoingCallsTitle: String
        get() = getString(R.string.text_sort_outgoing_calls)

    // Always consumes the click, whichever item was chosen.
    private fun handleMenuItem(position: Int, menuId: Int, uuid: String, call: FeedItem.CallItem): Boolean {
        // Open call actions are closed first; an id not matched below still closes them and does
        // nothing else.
        dismissCallActions()
        when (menuId) {
            R.id.menu_add_note -> viewModel.addNote(uuid)
            R.id.menu_add_task -> viewModel.addTask(uuid)
            R.id.menu_business_card -> viewModel.showBusinessCard(uuid)
            R.id.menu_edit_contact -> viewModel.editContact(uuid)
        }
        return true
    }

    /**
     * The date-range entry applies no sort until the picker returns both dates; any id not listed
     * is ignored.
     */
    private fun applySortMenuItem(menuId: Int) {
        when (menuId) {
            R.id.menu_aggregated -> viewModel.applySort(Sort.Calls)
            R.id.menu_call_history -> viewModel.applySort(Sort.Call)
            R.id.sort_dates -> fragmentNavigation.showDateRangePicker { start: Date, end: Date ->
                viewModel.applySort(Sort.Dates(start, end))
            }
            R.id.sort_incoming -> viewModel.applySort(Sort.Incoming)
            R.id.sort_missed -> viewModel.applySort(Sort.Missed)
            R.id.sort_outgoing -> viewModel.applySort(Sort.Outgoing)
        }
    }

    /**
     * Paging runs both ways: reaching the end loads the next page and reaching the start loads the
     * previous one, while the loading and reached flags come back through paginationState.
     */
    private fun setupListeners() {
        binding.list.setOnEndPageListener {
            viewModel.loadNextPage()
        }
        binding.list.setOnStartPageListener {
            viewModel.loadPreviousPage()
        }
        binding.viewMore.setOnClickListener {
            onMoreButtonClick()
        }
        setSortClickListener(binding.viewSort)
    }

    private fun onMoreButtonClick() {
        dismissCallActions()
        showMoreMenu()
    }

    private fun setSortClickListener(sortView: View) {
        sortView.setOnClickListener {
            showSortMenu(sortView)
        }
    }

    /**
     * A new popup is built on each click. Selection is cleared before the chosen item is selected,
     * so only one entry is highlighted at a time.
     */
    private fun showSortMenu(anchor: View) {
        dismissCallActions()
        val sortMenu = SortPopupMenu(requireContext(), R.layout.layout_menu_feed_sort)
        sortMenu.clickListener = { menuId: Int ->
            sortMenu.clearSelection()
            sortMenu.selectItem(menuId)
            applySortMenuItem(menuId)
        }
        // Highlights the entry for the active sort before the menu opens; Sort.None leaves nothing
        // selected.
        when (currentSort) {
            is Sort.None -> sortMenu.clearSelection()
            is Sort.Incoming -> sortMenu.selectItem(R.id.sort_incoming)
            is Sort.Outgoing -> sortMenu.selectItem(R.id.sort_outgoing)
            is Sort.Missed -> sortMenu.selectItem(R.id.sort_missed)
            is Sort.Dates -> sortMenu.selectItem(R.id.sort_dates)
            Sort.Call -> sortMenu.selectItem(R.id.menu_call_history)
            Sort.Calls -> sortMenu.selectItem(R.id.menu_aggregated)
        }
        sortMenu.showAsDropDown(anchor)
    }

    private fun setupSearchToolbar() {
        binding.searchToolbarView.bindSearchToolbar(this, mainNavigation, mainViewModel)
    }

    /**
     * The only action wired here is multiple selection, which calls onSelectionCleared on the call
     * delegate.
     */
    private fun showMoreMenu() {
        val moreMenu = MoreMenuPopup(requireContext(), R.layout.layout_menu_more)
        moreMenu.setItemClickAction(R.id.menu_multiple_selection) {
            callInfoDelegateAdapter.onSelectionCleared()
        }
        moreMenu.showAsDropDown(binding.viewMore)
    }

    private fun formatDate(date: Date): String {
        return dateFormat.format(date)
    }

    /**
     * When no rows are laid out, LinearLayoutManager returns RecyclerView.NO_POSITION (-1), and
     * that value is passed on unchanged.
     */
    private fun reportFirstVisiblePosition() {
        val firstVisibleItemPosition = feedLayoutManager.findFirstVisibleItemPosition()
        viewModel.setFirstVisiblePosition(firstVisibleItemPosition)
    }

    /**
     * Needs callInfoDelegateAdapter, so it may only run after onViewCreated; nearly every observer
     * calls it so an open action row never outlives a data or sort change.
     */
    private fun dismissCallActions() {
        callInfoDelegateAdapter.closeActions()
    }

    /**
     * Works the same way as navigationHostOf, but looks for a FeedScrollHost to receive scroll
     * events.
     */
    private fun findScrollHost(): FeedScrollHost? {
        return (activity as? FragmentHost)?.currentFragment() as? FeedScrollHost
    }

    /**
     * A date range from the 1st to the 5th of March yields "Mar, 01 - Mar, 05"; Sort.None returns
     * null, which clears the sort label.
     */
    private fun sortTitle(sort: Sort): String? {
        return when (sort) {
            is Sort.Incoming -> incomingCallsTitle
            is Sort.Outgoing -> outgoingCallsTitle
            is Sort.Missed -> missedCallsTitle
            is Sort.Dates -> "%s - %s".format(formatDate(sort.start), formatDate(sort.end))
            is Sort.None -> null
            Sort.Calls -> getString(R.string.text_last_activity)
            Sort.Call -> getString(R.string.call_history)
        }
    }

    private fun isLargeScreen(): Boolean {
        return requireContext().isTablet()
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed
     * and resume with a new view.
     */
    private fun observeViewModel(feedBinding: FragmentFeedBinding) {
        viewModel.headerMode.observeNonNull(viewLifecycleOwner) {
            // FEED shows the main header, SORT shows the sort header instead, and NONE hides both.
            when (it) {
                FeedContract.HeaderMode.FEED -> {
                    binding.container.visibility = View.VISIBLE
                    binding.containerSort.visibility = View.GONE
                }

                FeedContract.HeaderMode.SORT -> {
                    binding.container.visibility = View.GONE
                    binding.containerSort.visibility = View.VISIBLE
                }

                FeedContract.HeaderMode.NONE -> {
                    binding.container.visibility = View.GONE
                    binding.containerSort.visibility = View.GONE
                }
            }
        }
        viewModel.menuVisible.observeNonNull(viewLifecycleOwner) { isVisible: Boolean ->
            binding.viewSort.setVisible(isVisible)
            binding.viewMore.setVisible(isVisible)
        }
        // The list is hidden when there are no items. A reset replaces the contents without
        // diffing, and any other update is diffed against the current list.
        viewModel.feedItems.observeNonNull(viewLifecycleOwner) {
            dismissCallActions()
            binding.list.setVisible(it.items.isNotEmpty())
            if (it.isReset) {
                feedAdapter.update(it.items)
            } else {
                feedAdapter.updateWithDiff(it.items)
            }
        }
        // Passes the four pagination flags to the list so it can show loading rows and stop asking
        // for pages that are exhausted.
        viewModel.paginationState.observeNonNull(viewLifecycleOwner) {
            binding.list.setStartLoading(it.isStartLoading)
            binding.list.setEndLoading(it.isEndLoading)
            binding.list.setStartReached(it.isStartReached)
            binding.list.setEndReached(it.isEndReached)
        }
        viewModel.openContact.observeNonNull(viewLifecycleOwner) { contact ->
            activityNavigation.openContactDetails(contact.callUuid, contact.contactUuid, contact.phone, contactWorkspaceId = contact.contactWorkspaceId)
        }
        // After a note is added, actions are closed and the first visible position is sent again
        // so the view model knows where the user is; a toast confirms the action.
        viewModel.noteAdded.observeNonNull(viewLifecycleOwner) {
            dismissCallActions()
            reportFirstVisiblePosition()
            requireActivity().showToast(R.string.done)
        }
        viewModel.taskAdded.observeNonNull(viewLifecycleOwner) {
            dismissCallActions()
            reportFirstVisiblePosition()
            requireActivity().showToast(R.string.done)
        }
        viewModel.contactSaved.observeNonNull(viewLifecycleOwner) {
            dismissCallActions()
            reportFirstVisiblePosition()
        }
        viewModel.contactDeleted.observeNonNull(viewLifecycleOwner) {
            dismissCallActions()
            reportFirstVisiblePosition()
        }
        viewModel.itemsChanged.observeNonNull(viewLifecycleOwner) {
            dismissCallActions()
            reportFirstVisiblePosition()
        }
        // A new sort both updates the call delegate's selection and rewrites the header label from
        // sortTitle.
        viewModel.sort.observeNonNull(viewLifecycleOwner) {
            dismissCallActions()
            callInfoDelegateAdapter.setSelection(it)
            binding.textSort.text = sortTitle(it)
        }
        viewModel.scrollToTop.observeNonNull(viewLifecycleOwner) {
            dismissCallActions()
            binding.list.scrollToPosition(0)
        }
        // The two directions run in reverse order. Leaving selection mode shows the bottom bar and
        // then the FAB in its completion callback, while entering hides the FAB first and then the
        // bar. The host is told about the change either way.
        viewModel.selectionMode.observeNonNull(viewLifecycleOwner) { enabled: Boolean ->
            if (!enabled) {
                bottomNavigation?.showAnimated {
                    fabAnimator?.show()
                }
            } else {
                fabAnimator?.hide {
                    bottomNavigation?.hideAnimated()
                }
            }
            navigationHostOf?.onSelectionModeChanged(enabled)
        }
    }

    /**
     * Re-attaches the board navigation just as onResume does, after closing any open call actions.
     */
    fun refreshFeed() {
        dismissCallActions()
        viewModel.attachBoardNavigation(boardNavigation)
    }

    fun shareContact(shareContact: ShareContact) {
        viewModel.onContactShared(shareContact)
    }

    fun shareContacts(shareContacts: List<ShareContact>) {
        viewModel.onContactsShared(shareContacts)
    }

    /**
     * Dialog show and dismiss events need no handling here.
     */
    override fun onDialogShown(dialog: DialogFragment) {
    }

    override fun onDialogDismissed(dialog: DialogFragment) {
    }

    /**
     * Removing the listener stops the scroll host from getting events while the fragment is
     * paused; the field keeps its reference until onResume replaces it.
     */
    override fun onPause() {
        super.onPause()
        viewModel.onPause()
        scrollListener?.let {
            binding.list.removeOnScrollListener(it)
        }
        dismissCallActions()
    }

    /**
     * A new scroll listener is created on each resume, but only if a FeedScrollHost is found when
     * this runs.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        reportFirstVisiblePosition()
        viewModel.attachBoardNavigation(boardNavigation)
        findScrollHost()?.let { scrollHost ->
            val listener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // On tablets scroll events are not forwarded, so the host never moves its
                    // controls there.
                    if (!isLargeScreen()) {
                        scrollHost.onItemMoved(this@CallFeedFragment, recyclerView, dx, dy)
                    }
                }

                // The host shows its bottom controls again once scrolling stops.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (!isLargeScreen()) {
                        scrollHost.onItemSwiped(this@CallFeedFragment, recyclerView, newState)
                    }
                }
            }
            scrollListener = listener
            binding.list.addOnScrollListener(listener)
        }
    }

    /**
     * Paired with onStop, so the view model holds navigation and the permission requester only
     * while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        viewModel.setFeedNavigation(feedNavigation)
        viewModel.setPermissionRequester(rxPermissions)
    }

    /**
     * Clears both references so the view model cannot navigate or request permissions while the
     * fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        viewModel.setFeedNavigation(null)
        viewModel.setPermissionRequester(null)
    }

    /**
     * The order matters: injection comes first, the delegates are built before feedAdapter, and
     * observers are attached only after the list has its adapter, so the first emitted items have
     * somewhere to go.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Injector.inject(this)
        setupSearchToolbar()
        dateDelegateAdapter = DateDelegateAdapter()
        loadingDelegateAdapter = LoadingDelegateAdapter()
        permissionDividerAdapter = PermissionDividerAdapter()
        giveCallLogPermissionDelegateAdapter = GiveCallLogPermissionDelegateAdapter()
        giveContactsPermissionDelegateAdapter = GiveContactsPermissionDelegateAdapter()
        // The { feedAdapter } lambda and the provider methods read feedAdapter only when called,
        // because it is assigned further down; calling them before that throws.
        callInfoDelegateAdapter = CallInfoDelegateAdapter(
            { feedAdapter },
            object : FeedDataProvider<FeedItem.CallItem> {
                override fun getSelectedPositions(): List<Int> {
                    return feedAdapter.getPositionsForAdapter(callInfoDelegateAdapter)
                }

                override fun getPendingPositions(): List<Int> {
                    return feedAdapter.getIndices()
                }

                // Returns null for date, loading, divider and permission rows because of the safe
                // cast.
                override fun getData(position: Int): FeedItem.CallItem? {
                    return feedAdapter.getItem(position) as? FeedItem.CallItem
                }
            },
            viewModel,
            binding.searchToolbarView,
            tagsUtils,
            sinceTimeHelper,
            taskViewStateAdapter
        )
        callInfoDelegateAdapter.contactListener = viewModel::onCallClick
        callInfoDelegateAdapter.actionListener = viewModel::onRecordingClick
        callInfoDelegateAdapter.menuListener = ::handleMenuItem
        // Each delegate passed to the builder handles its own kind of row within the single
        // adapter.
        feedAdapter = FeedAdapter.Builder()
            .add(callInfoDelegateAdapter)
            .add(dateDelegateAdapter)
            .add(giveCallLogPermissionDelegateAdapter)
            .add(giveContactsPermissionDelegateAdapter)
            .add(loadingDelegateAdapter)
            .add(permissionDividerAdapter)
            .build()
        binding.list.bringToFront()
        feedLayoutManager = LinearLayoutManager(view.context)
        binding.list.apply {
            layoutManager = feedLayoutManager
            adapter = feedAdapter
            addItemDecoration(sectionDecoration)
            addItemDecoration(dividerDecoration)
            // Only onChanged is overridden, so range notifications such as inserts or moves do not
            // invalidate the section decoration here.
            feedAdapter.registerAdapterDataObserver(
                object : RecyclerView.AdapterDataObserver() {
                    override fun onChanged() {
                        sectionDecoration.invalidate()
                    }
                }
            )
            setOffset(30)
        }
        observeViewModel(binding)
        setupListeners()
    }

    override fun showEmailForm(dialog: DialogFragment, receivers: List<Receiver>, text: String, type: ShareType) {
        viewModel.sendMessage(receivers, text, type)
    }

    /**
     * Implemented by whichever fragment the host reports as current, so it can react to this
     * list's scrolling on phones.
     */
    interface FeedScrollHost : ScrollAware

    /**
     * Told each time selection mode turns on or off, after the bottom bar and FAB animations have
     * been started.
     */
    interface BottomBarHost {
        fun onSelectionModeChanged(enabled: Boolean)
    }

    /**
     * Expected on the activity; both host lookups go through it, and the lookups return null if
     * the activity does not implement it.
     */
    interface FragmentHost {
        fun currentFragment(): Fragment?
    }

    companion object
}
