/*
 * Hosts the tag list editing screen: it builds a diff-based list adapter with drag reordering,
 * renders the view model's tag list and save-button visibility, and finishes the activity on close
 * events. The navigator is given to the view model in onResume and taken back in onPause, so the
 * view model never keeps it past a pause. After a drag the adapter's current items go to
 * onTagsRemoved, and the save button sends them through onTagsAdded.
 */
package tags.edit

import adapter.diff.DiffListAdapter
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.FragmentEditTagListBinding
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import app.account2.animateVisibility
import app.account2.setupToolbar
import app.livedata.observeValue as observe
import ui.reorder.ReorderTouchCallback
import tagadapter.TagListAdapter
import app.tags.ui.TagListDiffCallback
import app.di.android.TagList
import viewutil.setDebouncedClickListener

class EditTagListFragment : ViewModelFragment<EditTagListContract>() {

  val binding by viewBinding(FragmentEditTagListBinding::bind)

  override val layoutId: Int = R.layout.fragment_edit_tag_list

  lateinit var navigation: EditTagListNavigator

  lateinit var args: Arguments

  lateinit var adapter: DiffListAdapter
  lateinit var tagListAdapter: TagListAdapter
  lateinit var touchHelper: ItemTouchHelper

  /**
   * Passing null detaches the helper, turning drag-to-reorder off; this class only ever passes
   * true.
   */
  private fun updateTouchHelperAttachment(attach: Boolean) {
    touchHelper.attachToRecyclerView(if (attach) binding.list else null)
  }

  /**
   * Returning true marks back as consumed here, so the screen closes only when closeEvents fires.
   */
  override fun onBackPressed(): Boolean {
    viewModel.onBackPressed()
    return true
  }

  override fun onPause() {
    super.onPause()
    viewModel.setView(null)
  }

  /**
   * Paired with onPause, which clears the view again.
   */
  override fun onResume() {
    super.onResume()
    viewModel.setView(navigation)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    setupToolbar(binding.toolbar, R.string.labels_list_title, R.drawable.ic_toolbar_close)
    binding.toolbar.setNavigationOnClickListener { onBackPressed() }

    // The adapter is passed as a lambda because it is built on the next line; reading the lateinit
    // field directly here would throw.
    tagListAdapter = TagListAdapter(binding.list, binding.toolbar, { adapter }, viewModel)
    adapter = DiffListAdapter.Builder()
        .add(tagListAdapter)
        .build()
    // After a drag, the adapter's current items, already in their new order, are sent to the view
    // model.
    val helperCallback = ReorderTouchCallback(adapter) { from, to -> viewModel.onTagsRemoved(tagListAdapter.currentItems()) }

    touchHelper = ItemTouchHelper(helperCallback)

    binding.list.apply {
      // Stops touches from splitting across child rows, so two rows can't be dragged at once.
      setMotionEventSplittingEnabled(false)
      layoutManager = LinearLayoutManager(activity)
      adapter = this@EditTagListFragment.adapter
      setHasFixedSize(true)
    }
    binding.editTagsButton.visibility = View.GONE
    updateTouchHelperAttachment(true)

    // Each emission diffs the new tags against the adapter's current data, with null entries
    // dropped from the old list first; the empty text shows when showEmpty is set.
    observe(viewModel.tagListState, this) { tagList: TagList ->
      binding.emptyText.animateVisibility(
          visible = tagList.showEmpty)

      val oldList = adapter.data.filterNotNull()
      val newList = tagList.tags
      adapter.updateWithDiff(newList, TagListDiffCallback(newList, oldList))
    }

    observe(viewModel.closeEvents, this) {
      requireActivity().finish()
    }

    // Stays hidden until the first isSaveChangesVisible value arrives.
    binding.saveChangesButton.visibility = View.GONE
    observe(viewModel.isSaveChangesVisible, this) { isShow ->
      binding.saveChangesButton.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    binding.saveChangesButton.setDebouncedClickListener {
      // The picked tags (saveState) and the new order are submitted; the view model saves what changed.
      viewModel.onTagsAdded(tagListAdapter.currentItems())
    }
    // Both add buttons lead to the same view model call.
    binding.addTagFloatingButton.setDebouncedClickListener { viewModel.onAddTagClicked() }
    binding.addTagButton.setDebouncedClickListener { viewModel.onAddTagClicked() }
  }

}
