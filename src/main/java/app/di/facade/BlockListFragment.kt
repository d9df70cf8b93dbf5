/*
 * Screen listing blocked contacts, with a toolbar title that shows their count and an empty-state
 * text when there are none. The fragment gets its adapter from outside and only reads the blocked
 * list through the provider interface. Each list it receives toggles the views, updates the title
 * and is handed to the adapter.
 */
package app.di.facade

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.ListBinding as FragmentListWithEmptyTextBinding
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.livedata.observeValue as observeOnce
import by.kirich1409.viewbindingdelegate.viewBinding
import contact2.Contact
import adapter.diff.DiffListAdapter
import viewutil.setVisible

class BlockListFragment : ViewModelFragment<BlockedContactsProvider>() {
    override val layoutId = R.layout.fragment_list_with_empty_text
    val binding by viewBinding(FragmentListWithEmptyTextBinding::bind)
    override val screenName = "BlockListFragment"
    /**
     * Must be assigned before onViewCreated runs, or the assignment to the RecyclerView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: DiffListAdapter

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Shows the bare title until the first list arrives.
        refreshTitle()
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        binding.emptyView.setText(R.string.blocked_list_empty)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(view.context)
            // The qualified name is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@BlockListFragment.adapter
        }
        viewModel.blockedContacts.observeOnce(this) { blockList: List<Contact> ->
            binding.recyclerView.setVisible(blockList.isNotEmpty())
            binding.emptyView.setVisible(blockList.isEmpty())
            refreshTitle(blockList.size)
            adapter.submitData(blockList)
        }
    }

    private fun refreshTitle(count: Int = 0) {
        val title = requireActivity().getString(R.string.block_list)
        // For example, a count of 3 gives the title followed by " (3)", while 0 keeps the plain
        // title.
        binding.toolbar.title = if (count > 0) "$title ($count)" else title
    }
}
