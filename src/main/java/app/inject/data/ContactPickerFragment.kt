/*
 * Shows a contact list for picking one or several contacts, with the mode read from the host
 * activity's intent. Each ListState from the view model first updates the empty view. It is then
 * pushed into a subject, and the sticky-letter layouts are built in the map step under
 * subscribeOnDefault. Results come back through observeOnMain, where the progress view is faded
 * out, the list faded in and the items and selections handed to the adapters. The view model gets
 * its view in onStart and loses it in onStop. The isDestroyed flag, cancelled animations and
 * cleared disposables keep late callbacks from touching a destroyed view.
 */
package app.inject.data

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.ContactPickerBinding
import ai.sync.calls.common.fastscroll.FastScroller
import ai.sync.calls.contacts.feature.picker.ContactPickerSearchView
import android.os.Bundle
import android.text.StaticLayout
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contacts.fastscroll.FastScrollVisibilityHelper
import app.contacts.fastscroll.SectionedFastScrollAdapter
import sylano.adapter.SelectionDelegate
import sylano.adapter.createDataHolder
import app.livedata.observeValue
import app.util2.newLazy
import app.util.subscribeOnDefault
import app.util2.observeOnMain
import app.animation.AnimationEndCallback
import app.animation.fadeIn
import app.animation.fadeOut
import app.contacts7.ContactListAdapter
import app.contacts7.DeviceContactListAdapter
import app.contacts7.DividerAdapter
import app.ui.letters.StickyLetterDecoration
import viewutil.setDebouncedClickListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import adapter.diff.DiffListAdapter
import by.kirich1409.viewbindingdelegate.viewBinding

class ContactPickerFragment : ViewModelFragment<ContactPickerWithSelection>() {

    companion object {
        const val KEY_IS_MULTIPLE_SELECTION = "key-is-multiple-selection"
    }

    lateinit var navigation: ContactPickerView

    override val layoutId = R.layout.fragment_dialer_contact_picker

    private val binding by viewBinding(ContactPickerBinding::bind)
    private val disposables = CompositeDisposable()

    /**
     * Holds the latest ListState and replays it to a subscriber that attaches later, so a state
     * emitted before subscribeToContacts runs is not lost.
     */
    private val contactsSubject: BehaviorSubject<ListState> = BehaviorSubject.create()
    /**
     * Reads the lateinit compositeAdapter when first accessed, so listAdapter must not be touched
     * before onViewCreated assigns compositeAdapter.
     */
    private val adapterLazy = newLazy { SectionedFastScrollAdapter(compositeAdapter) }
    private val itemDecorationLazy =
        newLazy { StickyLetterDecoration(requireContext()) }
    private val fastScrollerLazy = newLazy { requireView().findViewById<FastScroller>(R.id.fast_scroller) }
    private val loadingHelperLazy = newLazy { FastScrollVisibilityHelper(fastScroller) }
    private val noResultsViewLazy = newLazy { requireView().findViewById<View>(R.id.no_result) }
    /**
     * Falls back to single selection when the activity has no intent or the extra is absent.
     */
    private val multipleSelectionLazy = newLazy {
        requireActivity().intent?.getBooleanExtra(KEY_IS_MULTIPLE_SELECTION, false) ?: false
    }

    private val fastScroller: FastScroller by fastScrollerLazy
    private val noResultsView: View by noResultsViewLazy
    private val itemDecoration: StickyLetterDecoration by itemDecorationLazy
    private val loadingHelper: FastScrollVisibilityHelper by loadingHelperLazy
    private val multipleSelection: Boolean by multipleSelectionLazy

    private lateinit var selectableDelegate: SelectionDelegate<RecyclerView.ViewHolder>

    // Set once the view is destroyed so pending animation callbacks do nothing
    private var isDestroyed = false

    private val listAdapter: SectionedFastScrollAdapter by adapterLazy

    private lateinit var deviceContactAdapter: DeviceContactListAdapter
    private lateinit var contactAdapter: ContactListAdapter
    private lateinit var compositeAdapter: DiffListAdapter

    /**
     * Pairs each state with its sticky-word layouts so the decoration and the items are applied
     * together in one main-thread step.
     */
    private fun subscribeToContacts() {
        contactsSubject
            .subscribeOnDefault()
            .map { contactItems ->
                contactItems to itemDecoration.buildLayouts(contactItems.items.map { it.stickyWord })
            }
            .observeOnMain()
            .subscribe { (contactItems, decorationMap) ->
                showContactsAnimated(contactItems, decorationMap)
            }
            .addTo(disposables)
    }

    /**
     * On the first load the progress view is visible, so the list is shown only after a 150 ms
     * fade-out and a 150 ms fade-in. Each callback checks isDestroyed because the view may be gone
     * by then. Later loads skip the fades and pass animate = true.
     */
    private fun showContactsAnimated(contactItems: ListState, decorationMap: Map<Int, StaticLayout>) {
        if (binding.progressView.getVisibility() == View.VISIBLE) {
            binding.progressView.fadeOut(
                150,
                animationEndCallback = object : AnimationEndCallback {
                    override fun onAnimationEnd() {
                        if (isDestroyed) {
                            return
                        }

                        binding.listHolder.fadeIn(150) {
                            if (isDestroyed) {
                                return@fadeIn
                            }

                            showContactsList(contactItems, decorationMap, animate = false)
                        }
                    }
                }
            )
        } else {
            showContactsList(contactItems, decorationMap, animate = true)
        }
    }

    private fun showContactsList(
        contactItems: ListState,
        decorationMap: Map<Int, StaticLayout>,
        animate: Boolean
    ) {
        itemDecoration.updateLayouts(decorationMap)

        // Lists of five or fewer items are not scrolled. For example, 3 items make isListTooShort
        // true, so scrollToTop(false) does nothing, while 6 items scroll back to position 0.
        val isListTooShort = contactItems.items.size <= 5
        scrollToTop(!isListTooShort)

        // && binds tighter than ||, so this reads as (full list with search collapsed) or (adapter
        // still empty).
        if (contactItems.isAll &&
            binding.searchView.state == ContactPickerSearchView.State.COLLAPSED ||
            listAdapter.itemCount == 0
        ) {
            // The fast scroller is allowed for the full list, while filtered results get it only
            // above 30 items: 31 shows it and 30 hides it.
            loadingHelper.scheduleVisibility(true)

            // Selections are set before the items in every branch, so new rows bind with their
            // selected state. Only the animated path uses submitData; the others use replaceItems.
            if (animate) {
                selectableDelegate.setSelected(contactItems.selectedItems, true, false)
                listAdapter.submitData(contactItems.items)
            } else {
                selectableDelegate.setSelected(contactItems.selectedItems, true, false)
                listAdapter.replaceItems(contactItems.items)
            }
        } else {
            loadingHelper.scheduleVisibility(contactItems.items.size > 30)

            selectableDelegate.setSelected(contactItems.selectedItems, true, false)
            listAdapter.replaceItems(contactItems.items)
        }
    }

    private fun scrollToTop(shouldScroll: Boolean) {
        if (shouldScroll) {
            binding.list.scrollToPosition(0)
        }
    }

    /**
     * Back first collapses an expanded search; only a collapsed search lets the view model handle
     * it, and its backPressedDispatcher observer finishes the activity.
     */
    private fun handleBackPress() {
        if (binding.searchView.state == ContactPickerSearchView.State.EXPANDED) {
            binding.searchView.collapse()
        } else {
            viewModel.onBackPressed()
        }
    }

    /**
     * Visibility changes only on a transition: an empty list shows the no-results view and hides
     * listHolder, and a non-empty list reverses that.
     */
    private fun updateEmptyState(contactItems: ListState) {
        if (contactItems.items.isEmpty() && noResultsView.getVisibility() != View.VISIBLE) {
            noResultsView.setVisibility(View.VISIBLE)
            binding.listHolder.setVisibility(View.GONE)
        } else if (contactItems.items.isNotEmpty() && noResultsView.getVisibility() == View.VISIBLE) {
            noResultsView.setVisibility(View.GONE)
            binding.listHolder.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Always returns true, so the host treats every back press as handled here.
     */
    override fun onBackPressed(): Boolean {
        handleBackPress()

        return true
    }

    override fun onDestroyView() {
        // Set before teardown so any fade callback still in flight returns without touching
        // binding.
        isDestroyed = true
        super.onDestroyView()
        binding.progressView.animate().cancel()
        binding.listHolder.animate().cancel()
        // clear() leaves the CompositeDisposable usable, so a later onViewCreated can add a new
        // subscription to it.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onStart() {
        super.onStart()
        // navigation is lateinit and must be assigned before the fragment starts.
        viewModel.view = navigation
    }

    override fun onStop() {
        super.onStop()
        viewModel.view = null
        // Drops any pending fast-scroller visibility change while the fragment is stopped.
        loadingHelper.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset because the fragment can create a new view after an earlier one was destroyed.
        isDestroyed = false

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        binding.searchView.apply {
            isIconified = true
            setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {
                    override fun onQueryTextChange(newText: String?): Boolean {
                        viewModel.onSearchTextChanged(newText)
                        return false
                    }

                    override fun onQueryTextSubmit(query: String?): Boolean = false
                }
            )
        }

        binding.toolbar.setTitle(
            getString(
                if (multipleSelection) R.string.dialer_choose_contacts
                else R.string.dialer_choose_a_contact
            )
        )

        binding.saveChangesButton.setVisibility(if (multipleSelection) View.VISIBLE else View.GONE)
        binding.saveChangesButton.setDebouncedClickListener {
            viewModel.clearSelection()
        }

        // The lambda defers reading listAdapter, which needs compositeAdapter, until the delegate
        // uses it.
        selectableDelegate = SelectionDelegate { listAdapter }

        // Both item adapters get compositeAdapter and themselves through lambdas, because
        // compositeAdapter is built from them afterwards.
        contactAdapter = ContactListAdapter(
            multipleSelection,
            viewModel,
            { compositeAdapter },
            createDataHolder({ compositeAdapter }) { contactAdapter },
            selectableDelegate
        )

        deviceContactAdapter = DeviceContactListAdapter(
            multipleSelection,
            viewModel,
            { compositeAdapter },
            createDataHolder({ compositeAdapter }) { deviceContactAdapter },
            selectableDelegate
        )

        // Contacts, device contacts and dividers are registered in this order inside one diffing
        // adapter, which listAdapter then wraps for sections and fast scrolling.
        compositeAdapter = DiffListAdapter.Builder()
            .add(contactAdapter)
            .add(deviceContactAdapter)
            .add(DividerAdapter())
            .build()

        binding.list.apply {
            setMotionEventSplittingEnabled(false)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = listAdapter
            // A zero move duration makes reordered rows jump into place instead of sliding.
            itemAnimator = DefaultItemAnimator().apply { moveDuration = 0 }
            setHasFixedSize(true)
            addItemDecoration(itemDecoration)
        }

        fastScroller.setEnabled(true)
        listAdapter.attach(fastScroller)

        // The empty view is updated at once on the main thread, while the list itself waits for
        // the layouts built in subscribeToContacts.
        viewModel.listState
            .observeValue(this) { contactItems ->
                updateEmptyState(contactItems)
                contactsSubject.onNext(contactItems)
            }

        viewModel.backPressedDispatcher
            .observeValue(this) {
                requireActivity().finish()
            }

        // From here on, the button's visibility follows selectionEnabled, starting hidden until
        // the first value arrives.
        binding.saveChangesButton.setVisibility(View.GONE)
        viewModel.selectionEnabled.observeValue(this) {
            binding.saveChangesButton.setVisibility(if (it) View.VISIBLE else View.GONE)
        }

        subscribeToContacts()
    }
}
