/*
 * Shows a searchable list of callers from the view model and hands the one the user taps to the
 * host activity. onAttach keeps the host as listener, and onViewCreated injects dependencies,
 * builds the list adapter, wires the search controls and starts observing. The observers switch
 * between progress bar, list and empty view. Both a selection and the view model's back signal pop
 * the back stack.
 */
package taskrelation

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.contactpicker.databinding.FragmentTaskRelationBinding
import androidx.fragment.app.Fragment
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import app.zalnotor.TaskRelationPicker
import app.contacts.relations.RelationItemDelegate
import app.livedata.observeValue as observe
import app.tags.TagLimiter
import dagger.android.support.AndroidSupportInjection
import adapter.diff.DiffListAdapter
import ai.sync.base.delegate.adapter.DelegateAdapter
import viewbinding.getNoOpCallback
import viewutil.addAfterTextChangedListener
import javax.inject.Inject

class TaskRelationFragment : ViewModelFragment<TaskRelationPicker>() {

    private val binding: FragmentTaskRelationBinding by viewBinding(
            { fragment: Fragment -> FragmentTaskRelationBinding.bind(fragment.requireView()) },
            getNoOpCallback()
    )
    override val layoutId = ItemLayouts.TASK_RELATION
    @Inject lateinit var tagUtils: TagLimiter

    /**
     * Set only when the host activity implements RelationListener and cleared in onDetach; when it
     * is null, a tap still pops the back stack without reporting.
     */
    private var listener: RelationListener? = null
    lateinit private var adapter: DelegateAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RelationListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection must run before the adapter is built because the item delegate needs tagUtils,
        // and reading that lateinit field earlier would throw.
        AndroidSupportInjection.inject(this)

        adapter = DiffListAdapter.Builder()
                .add(RelationItemDelegate(tagUtils, requireContext()) { callerInfo ->
                    listener?.onRelationSelected(callerInfo) // call to parent
                    // Pops after the listener call, so the host receives the selection before this
                    // fragment leaves.
                    BackStackHelper.popBackStack(requireActivity())
                })
                .build()

        binding.relationList.layoutManager = LinearLayoutManager(view.context)
        binding.relationList.adapter = adapter

        setupSearch()
        observeViewModel()
    }

    private fun hideKeyboard(view: View) {
        val requireContext = view.context
        // The cast is nullable, so a missing input service just skips hiding; flag 0 adds no hide
        // restriction.
        val systemService = requireContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        systemService?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun setupSearch() {
        binding.relationSearch.addAfterTextChangedListener { viewModel.search(it) }
        binding.backBtn.setOnClickListener { viewModel.onBackPressed() }
        binding.clearBtn.setOnClickListener {
            hideKeyboard(binding.relationSearch)
            viewModel.clearSearch() }
    }

    private fun observeViewModel() {
        observe(viewModel.callers, this) { callers ->
            if (callers.isEmpty()) {
                // An empty result leaves the adapter's old items in place and only hides the list
                // behind the empty view.
                binding.emptyView.visibility = View.VISIBLE
                binding.relationList.visibility = View.GONE
            } else {
                adapter.replaceItems(callers)
                binding.emptyView.visibility = View.GONE
                binding.relationList.visibility = View.VISIBLE
            }
        }

        observe(viewModel.loading, this) { showLoading ->
            if (showLoading) {
                binding.progressBar.visibility = View.VISIBLE
                binding.relationList.visibility = View.GONE
                binding.emptyView.visibility = View.GONE
            } else{
                // When loading ends only the progress bar hides; the list and empty view stay
                // hidden until the callers observer sets them again.
                binding.progressBar.visibility = View.GONE
            }
        }

        observe(viewModel.searchText, this) { text ->
            binding.relationSearch.setText(text)
        }

        observe(viewModel.searchActive, this) { binding.clearBtn.visibility = if (it) View.VISIBLE else View.GONE }
        // The activity may be null here, in which case nothing is popped.
        observe(viewModel.backHandler, this) {
            // Navigate back
            BackStackHelper.popBackStack(activity)
        }
    }

    companion object {
        /**
         * Needs no arguments bundle.
         */
        fun newInstance() = TaskRelationFragment()
    }
}
