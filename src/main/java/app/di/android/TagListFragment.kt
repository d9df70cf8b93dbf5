/*
 * Runs the tag list screen. It binds the search toolbar, puts a TagSelectionController inside a
 * DiffListAdapter on the RecyclerView, and redraws from the view model's tagList, editMode and
 * itemSelectionMode LiveData. Edit mode turns on drag reordering and swaps the bottom navigation
 * for the activity's action button, while selection mode only switches the controller. The view
 * model holds permissions and navigation only between onStart and onStop, and button clicks go
 * straight to it. adapter and touchHelper are assigned in onViewCreated before the observers are
 * registered, because the observers read both.
 */
package app.di.android

import ai.sync.call.R
import app.ui.binding.FragmentTagListBinding
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.account2.animateIn
import app.account2.animateOut
import app.account2.animateVisibility
import app.inject.HasInjector
import app.inject.viewmodel.BaseMainFragment
import app.inject.viewmodel.DrawerController
import app.inject.viewmodel.ViewVisibilityAnimator
import javax.inject.Provider
import app.tags.ui.TagListDiffCallback
import app.tags.ui.TagSelectionController
import app.toolbar.bindSearchToolbar
import app.util2.newLazy
import app.util2.subscribeObservableOnMain
import adapter.diff.DiffListAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject
import ui.reorder.ReorderTouchCallback
import viewbinding.getNoOpCallback
import viewutil.setDebouncedClickListener

class TagListFragment : BaseMainFragment<TagListViewModel>(), HasInjector {

    override val layoutId: Int = R.layout.fragment_tag_list

    /**
     * The binding is created from the fragment's current view, so it can only be read after
     * onCreateView has returned a view.
     */
    private val bindingDelegate = viewBinding(
        { fragment: TagListFragment -> fragment.requireView().let(FragmentTagListBinding::bind) },
        getNoOpCallback()
    )
    val binding by bindingDelegate
    private val searchToolbarBinding by newLazy { binding.searchToolbar.binding }
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var navigation: TagNavigator

    @Inject
    lateinit var mainNavigation: DrawerController

    @Inject
    lateinit var rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions

    /**
     * The injected value is replaced in onViewCreated by a controller built around this view's
     * RecyclerView and toolbar.
     */
    @Inject
    internal lateinit var tagListAdapter: TagSelectionController

    private lateinit var adapter: DiffListAdapter

    private lateinit var touchHelper: ItemTouchHelper

    override fun injector(): AndroidInjector<Any> =
        androidInjector

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    /**
     * The view model gets permission and navigation helpers only while the fragment is started,
     * and onStop clears them again, so it keeps no fragment-bound object while stopped.
     */
    override fun onStart() {
        super.onStart()
        viewModel.setRxPermissions(rxPermissions)
        viewModel.setNavigation(navigation)
    }

    override fun onStop() {
        super.onStop()
        viewModel.setRxPermissions(null)
        viewModel.setNavigation(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchToolbar.bindSearchToolbar(
            fragment = this,
            mainNavigation = mainNavigation,
            mainViewModel = mainViewModel
        )
        with(binding.tagsList) {
            // The controller is built before this.adapter is assigned at the next step. The
            // Provider delays reading the adapter until the controller asks for it; reading the
            // lateinit field here would throw.
            tagListAdapter = TagSelectionController(
                recyclerView = this,
                toolbar = binding.searchToolbar,
                adapter = Provider { requireAdapter() },
                listener = viewModel
            )
            this@TagListFragment.adapter = DiffListAdapter.Builder()
                .add(tagListAdapter)
                .build()
            // The touch helper is created now but stays detached until edit mode attaches it.
            touchHelper = ReorderTouchCallback(this@TagListFragment.adapter).run(::ItemTouchHelper)
            // Turns off splitting of touches across several rows, so two fingers cannot act on
            // different items at once.
            setMotionEventSplittingEnabled(false)
            layoutManager = LinearLayoutManager(activity)
            adapter = this@TagListFragment.adapter
            setHasFixedSize(true)
        }
        disposeOnDestroyView(
            viewModel.observeSyncing().subscribeObservableOnMain {
                binding.progressBar.animateVisibility(visible = it)
            }
        )
        viewModel.tagList.observe(viewLifecycleOwner, ::renderState)
        viewModel.editMode.observe(viewLifecycleOwner, ::onEditModeChanged)
        viewModel.itemSelectionMode.observe(viewLifecycleOwner, ::onSelectionModeChanged)
        binding.addTagButton.setDebouncedClickListener { viewModel.onAddTagClicked() }
        binding.editTagsButton.setDebouncedClickListener { viewModel.onEditTagsClicked() }
    }

    private fun attachTouchHelper(isEditMode: Boolean) {
        // Passing null detaches the helper, so drag reordering only works in edit mode.
        touchHelper.attachToRecyclerView(if (isEditMode) binding.tagsList else null)
    }

    private fun findBottomNavigationView(): BottomNavigationView? {
        // Returns null if the hosting activity has no such view, and callers then skip the
        // animation.
        return requireActivity().findViewById(R.id.bottom_navigation_panel)
    }

    private fun findActionButtonController(): ViewVisibilityAnimator? {
        return findActionButton()?.run(::ViewVisibilityAnimator)
    }

    private fun findActionButton(): FloatingActionButton? {
        return requireActivity().findViewById(R.id.actionButton)
    }

    private fun requireAdapter(): DiffListAdapter {
        return adapter
    }

    private fun renderState(tagList: TagList) {
        binding.emptyText.animateVisibility(tagList.showEmpty)
        binding.editTagsButton.isVisible = tagList.showEditTags
        // The diff compares the new tags with the adapter's current data, with null entries
        // filtered out.
        adapter.updateWithDiff(tagList.tags, TagListDiffCallback(tagList.tags, adapter.data.filterNotNull()))
    }

    private fun onEditModeChanged(isEditMode: Boolean) {
        binding.editTagsButton.isGone = isEditMode
        attachTouchHelper(isEditMode)
        animateBottomNavigation(visible = !isEditMode)
    }

    /**
     * The value comes from itemSelectionMode, not from editMode.
     */
    private fun onSelectionModeChanged(isEditMode: Boolean) {
        binding.editTagsButton.isGone = isEditMode
        tagListAdapter.isInSelectionMode = isEditMode
    }

    /**
     * The two views are swapped one after the other. When showing, the bottom navigation animates
     * in first and the action button is hidden once that finishes. When hiding, the action button
     * is shown first and the bottom navigation is then animated out.
     */
    private fun animateBottomNavigation(visible: Boolean) {
        if (visible) {
            findBottomNavigationView()?.animateIn {
                findActionButtonController()?.hide()
            }
        } else {
            findActionButtonController()?.show {
                findBottomNavigationView()?.animateOut(0L)
            }
        }
    }

    companion object
}
