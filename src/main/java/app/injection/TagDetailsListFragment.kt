/*
 * Shows the contacts of one tag in a fast-scrollable list, with an empty state, a tag filter
 * strip, sorting, multi-selection, SMS sending, sharing and CSV import and auto-save helpers.
 * onViewCreated builds an adapter chain (ContactTagDetailsAdapter inside a DiffListAdapter inside
 * a SectionedFastScrollAdapter) and subscribes to view model streams that drive the list, toolbar,
 * progress indicator and menu. Button clicks and dialog callbacks go back to the view model, and
 * several of them first end any active selection mode. The view model holds navigation and the
 * permission requester only between onStart and onStop, and the auto-save and CSV helpers save and
 * restore their state with the fragment.
 */
package app.injection

import ai.sync.base.ui.StringResources
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.TagsListBinding
import ai.sync.calls.common.fastscroll.FastScroller
import adapter.diff.DiffListAdapter
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account2.animateVisibility
import app.account2.getDrawableRes
import app.account2.setupToolbar
import app.evvato.CsvImportPresenter
import app.contacts.fastscroll.FastScrollVisibilityHelper
import app.contacts.fastscroll.SectionedFastScrollAdapter
import app.di.services2.RecyclerViewAnimations
import app.livedata.observeValue as observe
import app.log.DebugLog
import app.navigation.ScreenKey
import app.sms.SendSmsInputDialogFragment
import app.sms.SmsType
import app.rendatec.MessageReceiver
import app.sortdialog.SortByDialogFragment
import app.sortdialog.SortByType
import app.tags.SortOrder
import app.tags.sortOrderFromInt
import app.taglist.ContactTagDetailsAdapter
import app.taglist.TagContactListItem
import app.tasks.list.TaskViewStateMapper
import app.util2.PhoneFormatter
import app.util2.newLazy
import app.util2.subscribeObservableOnMain
import by.kirich1409.viewbindingdelegate.viewBinding
import sylano.adapter.createDataHolder
import sylano.adapter.SelectionDelegate
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import app.di4.DebugLogger
import com.tbruyelle.rxpermissions2.RxPermissions as PermissionRequester
import share.ShareContact
import tag.autosave.AutoSaveTagHandler
import viewutil.setDebouncedClickListener

/**
 * Implements the SMS and sort dialog listeners so those dialogs can report their results back
 * here. HasAndroidInjector lets injected children take their dependencies from androidInjector.
 */
class TagDetailsListFragment : ViewModelFragment<TagBoardViewModel>(),
        SendSmsInputDialogFragment.SendSmsListener, SortByDialogFragment.SortByDialogListener, HasAndroidInjector {

    companion object

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var navigation: TagBoardNavigation

    @Inject
    lateinit var rxPermissions: PermissionRequester

    /**
     * Assigned in onViewCreated and wrapped by compositeAdapter, so it is only usable after the
     * view is created.
     */
    lateinit var tagListAdapter: ContactTagDetailsAdapter

    /**
     * Ends the selection action mode through clearSelectableDelegate; any call to it before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var selectableDelegate: SelectionDelegate<RecyclerView.ViewHolder>

    @Inject
    lateinit var autoSaveFragmentDelegate: AutoSaveTagHandler

    @Inject
    lateinit var phoneNumberHelper: PhoneFormatter

    @Inject
    lateinit var taskViewStateAdapter: TaskViewStateMapper

    @Inject
    lateinit var sendFileDelegate: CsvImportPresenter

    override val layoutId: Int = R.layout.fragment_tag_details_list

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * Read by the sort button listener to pass tagUuid to the sort dialog, so it must be set
     * before that button is clicked.
     */
    lateinit var args: TagBoardViewModel.TagBoardArgs

    val binding by viewBinding(TagsListBinding::bind)
    private val destroyViewDisposables = CompositeDisposable()

    /**
     * Assigned in onViewCreated right after compositeAdapter, so it must not be touched before
     * then.
     */
    private lateinit var contactsAdapter: SectionedFastScrollAdapter
    /**
     * Created in onViewCreated once the fast scroller exists; onStop cancels any visibility change
     * it has scheduled.
     */
    private lateinit var fastScrollHelper: FastScrollVisibilityHelper
    private val dividerDecoration by newLazy {
        DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            // The !! throws if the divider drawable cannot be resolved, and requireContext throws
            // if this is first read while the fragment is detached.
            setDrawable(requireContext().getDrawableRes(R.drawable.tag_details_list_divider)!!)
        }
    }
    /**
     * Looked up on each read through requireView, so it throws when no view exists.
     */
    private val fastScroller: FastScroller
        get() = requireView().findViewById<FastScroller>(R.id.fast_scroller)
    private lateinit var compositeAdapter: DiffListAdapter

    /**
     * Exposes the same container that onDestroyView clears; clear disposes the held subscriptions
     * but keeps the container reusable for the next view.
     */
    val viewDisposables: CompositeDisposable
        get() = destroyViewDisposables

    override fun onSortByOptionSelected(dialog: DialogFragment, columnId: String, sortByType: SortByType) {
        // Ends selection first, then turns the dialog's integer sort type into a SortOrder and
        // stores it for the chosen column.
        clearSelectableDelegate()
        viewModel.updateTag(columnId, sortOrderFromInt(sortByType.type))
    }

    /**
     * Cancelling the sort dialog leaves the list and selection unchanged.
     */
    override fun onCancelled(dialog: DialogFragment) {

    }

    /**
     * Dismissing the sort dialog also leaves everything unchanged.
     */
    override fun onDismissed(dialog: DialogFragment) {

    }

    private fun clearSelectableDelegate() = selectableDelegate.finishActionMode()

    private fun displayContactsList(contactsList: TagContactsList) {
        // Selection is ended on every new list, so an action mode never refers to rows that were
        // replaced.
        clearSelectableDelegate()
        DebugLog.log(ScreenKey.BOARD_TAG) { "displayContactsList contactsList.showEmpty:${contactsList.showEmpty}" }
        // The empty state hides the list, sort view, filter strip and main add button, and shows
        // the empty view with its own add button; the else branch reverses all six.
        if (contactsList.showEmpty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyAddTagButton.visibility = View.VISIBLE
            binding.addTagButton.visibility = View.GONE
            binding.sortView.visibility = View.GONE
            binding.list.visibility = View.GONE
            binding.tagsHorizontalFilterView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.emptyAddTagButton.visibility = View.GONE
            binding.addTagButton.visibility = View.VISIBLE
            binding.sortView.visibility = View.VISIBLE
            binding.list.visibility = View.VISIBLE
            binding.tagsHorizontalFilterView.visibility = View.VISIBLE

            // Computed before update, while compositeAdapter still holds the old first row;
            // afterwards the comparison would see the new list.
            val forceScrollToFirstPosition = isTitleChanged(contactsList)
            val contactsCount = contactsList.contacts.size
            // The fast scroller is scheduled to show only for 10 or more contacts: 9 keeps it
            // hidden and 10 shows it.
            fastScrollHelper.scheduleVisibility(contactsCount >= 10)
            val list = binding.list
            contactsAdapter.update(contactsList.contacts) {
                if (forceScrollToFirstPosition && contactsList.contacts.isNotEmpty()) {
                    // The jump to the top waits until the item animations end, so it runs after
                    // the diffed rows have settled.
                    RecyclerViewAnimations.whenAnimationEnds(list) {
                        list.scrollToPosition(0)
                    }
                }
            }
        }
    }

    // True when the first contact of the new list differs from the one currently shown.
    private fun isTitleChanged(tagContactsList: TagContactsList): Boolean {
        // Returns false when either list is empty or the old first row is not a
        // TagContactListItem. Example: old first "Ann" and new first "Bob" gives true; "Ann" and
        // "Ann" gives false.
        val newFirstContactName = tagContactsList.contacts.firstOrNull()?.name
        val oldFirstContactName = if (compositeAdapter.itemCount > 0) {
            (compositeAdapter.getItem(0) as? TagContactListItem)?.name
        } else {
            null
        }
        return oldFirstContactName != null
                && newFirstContactName != null
                && oldFirstContactName != newFirstContactName
    }

    /**
     * All four add buttons (toolbar area, empty state button, empty text and FAB) call this.
     */
    private fun onAddContactsClicked() = viewModel.saveChanges()

    private fun showSortDialogFor(columnId: String, sortOrder: SortOrder) = SortByDialogFragment.show(childFragmentManager, columnId, sortOrder.value)

    private fun refreshTagListItems() {
        tagListAdapter.onSelectionCleared()
    }

    fun onShare(shareContact: ShareContact) {
        DebugLogger.logDebug("TagDetailsListFragment", "onShare: $shareContact")
        // Single-contact and multi-contact shares use separate view model calls.
        viewModel.onContactShared(shareContact)
    }

    fun onShareContacts(shareContacts: List<ShareContact>) {
        DebugLogger.logDebug("TagDetailsListFragment", "onShare: $shareContacts")
        viewModel.onContactsShared(shareContacts)
    }

    override fun onSendSms(dialog: DialogFragment, receivers: List<MessageReceiver>, text: String, type: SmsType) {
        // Selection ends before the send, so the sent receivers are no longer shown as selected.
        clearSelectableDelegate()
        viewModel.sendMessages(receivers, text, type)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        setHasOptionsMenu(true)

        // The adapter is passed as a lambda because contactsAdapter is built from
        // compositeAdapter, which is only assigned at the end of this block; reading it earlier
        // would hit an uninitialized lateinit.
        selectableDelegate = SelectionDelegate { contactsAdapter }
        // The data holder gets lambdas rather than adapters for the same reason as the selection
        // delegate: neither adapter exists yet at this point.
        val dataHolder = createDataHolder<TagContactListItem>({ contactsAdapter }, { tagListAdapter })
        tagListAdapter = ContactTagDetailsAdapter(phoneNumberHelper, taskViewStateAdapter, { contactsAdapter }, dataHolder, viewModel, binding.toolbar, selectableDelegate).apply {
            // compositeAdapter is assigned inside apply, right after tagListAdapter is built, and
            // the next line wraps it for fast scrolling.
            compositeAdapter = DiffListAdapter.Builder().add(this).build()
        }
        contactsAdapter = SectionedFastScrollAdapter(compositeAdapter)

        binding.list.apply {
            // Disabling motion splitting sends each touch sequence to one row at a time, so two
            // rows cannot be pressed together.
            setMotionEventSplittingEnabled(false)
            layoutManager = LinearLayoutManager(activity)
            adapter = contactsAdapter
            addItemDecoration(dividerDecoration)
            setHasFixedSize(true)

            itemAnimator = DefaultItemAnimator().apply {
                // Zero move duration makes reordered rows jump into place while adds and removes
                // still animate.
                moveDuration = 0
            }
        }

        fastScroller.apply {
            // Starts invisible; displayContactsList decides through fastScrollHelper when it
            // appears.
            visibility = View.INVISIBLE
            isEnabled = true
            setAutoHide(false)
            contactsAdapter.attach(this)
        }
        fastScrollHelper = FastScrollVisibilityHelper(fastScroller)

        disposeOnDestroyView(
                viewModel.observeSyncing()
                        .subscribeObservableOnMain {
                            binding.progress.animateVisibility(it)
                        }
        )

        viewModel.title.observe(this) { toolbarTitle ->
            binding.toolbar.title = toolbarTitle
        }

        // Each tag list emission ends selection, rebinds the change listener and redraws the
        // filter strip.
        viewModel.tagListState.observe(this) { tagList ->
            clearSelectableDelegate()
            binding.tagsHorizontalFilterView.run {
                setOnTagsChanged { viewModel.setTagList(it) }
                showTags(tagList)
            }
        }

        viewModel.contactsList.observe(this) {
            displayContactsList(it)
        }

        viewModel.filterState.observe(this) {
            // Any emission of filterState closes the host activity.
            requireActivity().finish()
        }

        viewModel.isEmptyState().observe(this) {
            // An empty state clears the adapter's selection; a non-empty one ends the action mode
            // instead.
            if (it) {
                refreshTagListItems()
            } else {
                clearSelectableDelegate()
            }
        }

        binding.addTagButton.setDebouncedClickListener {
            onAddContactsClicked()
        }

        binding.emptyAddTagButton.setDebouncedClickListener {
            onAddContactsClicked()
        }

        binding.emptyView.binding.emptyText.setDebouncedClickListener {
            onAddContactsClicked()
        }

        binding.addFabButton.setDebouncedClickListener {
            onAddContactsClicked()
        }

        // savedInstanceState is null on first creation and holds what onSaveInstanceState wrote on
        // recreation.
        autoSaveFragmentDelegate.restoreState(savedInstanceState)
        sendFileDelegate.setup(savedInstanceState)

        viewModel.tagDetails.observe(this) {
            autoSaveFragmentDelegate.handleAutoSaveToggle(it)
        }

        viewModel.tagBoardState.observe(this) { tag ->
            sendFileDelegate.chooseImportTarget(CsvImportPresenter.ImportTo(CsvImportPresenter.ImportTargetType.TAG, tag.title))
        }

        viewModel.selectionState.observe(this) { sortType ->
            fastScroller.setAutoHide(sortType.value == 0)

            // The listener is rebound on each emission, so the dialog always opens with the latest
            // sort order.
            binding.sortView.setDebouncedClickListener {
                clearSelectableDelegate()
                showSortDialogFor(args.tagUuid, sortType)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.tag_details_list, menu)
        val automaticallySaveMenuItem = menu.findItem(R.id.action_automatically_save)
        // onCreateOptionsMenu can run more than once, so earlier observers are removed first;
        // otherwise each would keep updating an old menu item.
        viewModel.isLoading().removeObservers(this)
        viewModel.isLoading().observe(this) {
            val itemString = if (it) {
                R.string.cancel_autosave
            } else {
                R.string.automatically_save
            }
            // The safe call skips the title update when the inflated menu has no auto-save item.
            automaticallySaveMenuItem?.title = StringResources.getString(requireActivity(), itemString)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter field outlives the view, so its delegates are dropped with the view.
        contactsAdapter.clearDelegates()
        // Cancels the syncing subscription and anything else added for the current view.
        destroyViewDisposables.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_automatically_save -> viewModel.confirmSave()
            R.id.action_export_to_csv -> viewModel.clearTagBoard()
            R.id.action_import_from_csv -> viewModel.addContact()
            R.id.action_multiple_selection -> viewModel.refresh()
        }
        // Every item still reaches the superclass, whether or not it matched a case.
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restoreState and setup calls in onViewCreated.
        autoSaveFragmentDelegate.saveState(outState)
        sendFileDelegate.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Navigation and the permission requester are given to the view model only while the
        // fragment is started.
        viewModel.attachView(rxPermissions)
        viewModel.setNavigation(navigation)
    }

    override fun onStop() {
        super.onStop()
        viewModel.attachView(null)
        viewModel.setNavigation(null)
        // Cancels any pending fast scroller visibility change while the fragment is not visible.
        fastScrollHelper.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The callback passed to the handler re-attaches navigation and permissions, so whatever
        // the result triggers has both set.
        autoSaveFragmentDelegate.onActivityResult(requestCode, resultCode, data) {
            viewModel.setNavigation(navigation)
            viewModel.attachView(rxPermissions)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed(): Boolean {
        // Always reports back as consumed and leaves the decision to the view model.
        viewModel.onBackPressed()
        return true
    }

}
