/*
 * Inflates the after-call tag layout and connects it to the contract. Tag and title LiveData drive
 * the tag group and caller name, the one-shot event shows a max-tags toast, and select, unselect
 * and action callbacks forward to addTag, removeTag and onAddTagClicked.
 */
package aftercall.ui

import ai.sync.call.R
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.account2.showToastOptional
import app.di.viewmodel.ViewBoundFragmentScreen
import app.tags.TagItem
import app.ui.binding.AfterCallTagsBinding

class AfterCallTagView(fragment: Fragment, private val context: Context) :
    ViewBoundFragmentScreen<AfterCallTagContract>(fragment) {

    /**
     * Inflated without a parent, and createView returns this same instance each time.
     */
    val rootView: View = inflater.inflate(R.layout.view_after_call_tag, null, false)
    val binding = AfterCallTagsBinding.bind(rootView)
    override fun createView(): View {
        observeViewModel()
        setupTagListeners()

        return rootView
    }

    /**
     * Property initializers and init blocks run in declaration order, so binding already exists
     * here.
     */
    init {
        binding.tagsCollapsed.setSelectable(true)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // The presenter's tag reload after the tag editor runs only when this callback fires.
        viewModel.onViewPaused()
    }

    private fun observeViewModel() {
        viewModel.tags.observe(this, ::renderTags)
        viewModel.title.observe(this, ::renderTitle)
        viewModel.tagsState.observe(this) {
            showMaxTagError()
        }
    }

    private fun renderTags(list: List<TagItem>) {
        binding.tagsCollapsed.setTags(list)
    }

    private fun renderTitle(title: String) {
        binding.callerName.text = title
    }

    private fun showMaxTagError() {
        context.showToastOptional(R.string.max_tag_amount_error)
    }

    private fun setupTagListeners() {
        binding.tagsCollapsed.setOnSelected {
            viewModel.addTag(it)
        }
        binding.tagsCollapsed.setOnUnselected {
            viewModel.removeTag(it)
        }
        binding.tagsCollapsed.setOnAction {
            viewModel.onAddTagClicked()
        }
    }

}
