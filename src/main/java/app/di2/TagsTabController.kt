/*
 * Shows the during-call tags tab inside the floating view. The layout is inflated once. Reading
 * view subscribes the binding to the view model's tag list, title and events. It also routes the
 * tag strip's select, unselect and action callbacks to saveTag, removeTag and addTag.
 */
package app.di2

import ai.sync.base.ui.StringResources
import ai.sync.calls.duringcall.tabs.action.tab.TabController
import ai.sync.call.R
import android.view.View
import androidx.lifecycle.Lifecycle
import app.ui.binding.DuringCallTagsBinding
import floating.FloatingView
import app.tags.TagItem
import app.account2.showMessageToastOptional

class TagsTabController(
  private val floatingView: FloatingView,
  viewModel: CallTagsViewModel,
  lifecycle: Lifecycle
) : TabController<CallTagsViewModel>(floatingView, viewModel, lifecycle) {
  private val context = floatingView.context
  val tagView: View = inflater.inflate(R.layout.view_during_call_tag, null, false)
  val binding = DuringCallTagsBinding.bind(tagView).apply {
    duringCallTagsCollapsed.setSelectable(true)
  }

  /**
   * This getter has side effects: each access registers the observers and listeners again rather
   * than once.
   */
  override val view: View
    get() {
      observeViewModel()
      bindTagListeners()
      return tagView
    }

  private fun scrollToEnd() {
    // post defers the scroll until after the pending layout, so fullScroll measures the list
    // including the newly added tag.
    binding.duringCallTagsCollapsedContainer.post { scrollRight() }
  }

  private fun scrollRight() {
    binding.duringCallTagsCollapsedContainer.fullScroll(View.FOCUS_RIGHT)
  }

  private fun bindTagListeners() {
    // Selection saves, unselection removes, and the action item opens the add-tag flow.
    binding.duringCallTagsCollapsed.setOnSelected { viewModel.saveTag(it) }
    binding.duringCallTagsCollapsed.setOnUnselected { viewModel.removeTag(it) }
    binding.duringCallTagsCollapsed.setOnAction { viewModel.addTag() }
  }

  private fun observeViewModel() {
    viewModel.tagsLiveData.observe(this, ::updateTags)
    viewModel.tagNameLiveData.observe(this, ::showTitle)
    // The view model shown here never triggers this event, so the toast appears only if another
    // implementation does.
    viewModel.maxTagsErrorEvent.observe(this) { showMaxTagsError() }
    viewModel.scrollToEndEvent.observe(this) { scrollToEnd() }
  }

  private fun updateTags(tags: List<TagItem>) {
    binding.duringCallTagsCollapsed.setTags(tags)
  }

  private fun showTitle(title: String) {
    binding.duringCallTagCallerName.setText(title)
  }

  private fun showMaxTagsError() {
    context.showMessageToastOptional(
      text = StringResources.getString(context, R.string.max_tag_amount_error)
    )
  }
}
