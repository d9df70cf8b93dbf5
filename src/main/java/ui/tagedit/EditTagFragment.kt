/*
 * Screen that lists tags in a vertical RecyclerView with dividers and lets the user add one.
 * onViewCreated wraps the injected editTagAdapter in a DiffListAdapter, wires the add button to
 * the view model and feeds every tags update into that list. While the fragment is resumed, the
 * view model's view points at navigation, and it is set to null again on pause.
 */
package ui.tagedit

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.diff.DiffListAdapter
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.FragmentEditTagBinding
import app.billing.ContactTagsViewContract
import app.tagedit.EditTagAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import app.livedata.observeValue as observe
import ui.tags.TagDialogHelper
import viewutil.setDebouncedClickListener

class EditTagFragment : ViewModelFragment<ContactTagsViewContract>() {

    override val layoutId = R.layout.fragment_edit_tag

    /**
     * Must be set before onViewCreated, which reads it to build the list adapter, or the lateinit
     * access throws.
     */
    lateinit var editTagAdapter: EditTagAdapter

    lateinit var navigation : TagDialogHelper


    val binding by viewBinding(FragmentEditTagBinding::bind)

    lateinit var adapter: DiffListAdapter

    private fun setupAddButton() {
        binding.tagAddBtn.setDebouncedClickListener {
            viewModel.onAddClick()
        }
    }

    private fun observeTags() {
        // Relies on adapter having been assigned just above in onViewCreated, so this call must
        // stay after that step.
        viewModel.tags.observe(this) { tags ->
            adapter.updateWithDiff(tags)
        }
    }

    /**
     * After a pause the view model holds a null view until the next onResume.
     */
    override fun onPause() {
        super.onPause()
        viewModel.view = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.view = navigation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = DiffListAdapter.Builder()
            .add(editTagAdapter)
            .build()

        binding.tagsListView.layoutManager = LinearLayoutManager(view.context)
        binding.tagsListView.adapter = adapter
        binding.tagsListView.addItemDecoration(DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL))

        setupAddButton()
        observeTags()
    }
}
