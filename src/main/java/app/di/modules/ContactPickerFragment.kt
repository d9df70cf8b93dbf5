/*
 * Shows device contacts in a sectioned sticky-letter list with a fast scroller so callers can be
 * picked for blocking. The activity toolbar is hidden while this view exists. The view model's
 * state drives the empty view, the decoration and the adapter. Save commits the selection, then
 * leaves.
 */
package app.di.modules

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.FragmentContactPickerBinding
import ai.sync.calls.common.fastscroll.FastScroller
import adapter.diff.DiffListAdapter
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.calls.settings.AssistantType
import app.contacts.fastscroll.SectionedFastScrollAdapter
import app.contacts6.ListState
import app.ui.letters.StickyLetterDecoration
import app.util2.newLazy
import app.util2.setupToolbarForFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.parcelize.Parcelize
import viewbinding.getNoOpCallback
import viewutil.setVisible

class ContactPickerFragment : ViewModelFragment<ContactPickerActions>() {

    override val layoutId = R.layout.fragment_contact_picker

    val binding: FragmentContactPickerBinding by viewBinding(
            { fragment: Fragment -> FragmentContactPickerBinding.bind(fragment.requireView()) },
            getNoOpCallback()
    )

    private fun findToolbar(): View? {
        return requireActivity().findViewById(R.id.toolbar)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Restores the activity toolbar hidden in onViewCreated; the null check skips activities
        // without a toolbar view.
        findToolbar()?.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findToolbar()?.visibility = View.GONE

        binding.pickerToolbar.setupToolbarForFragment(this)
        requireActivity().setTitle(R.string.add_contact_action)

        binding.emptyView.setText(R.string.blocked_list_empty)

        // This must be assigned before the adapter property below is first read, because that
        // adapter wraps it.
        compositeAdapter = DiffListAdapter.Builder()
                .add(ContactPickerAdapter(viewModel))
                .build()

        binding.recyclerView.apply {
            // Keep touch events from being split between list items
            setMotionEventSplittingEnabled(false)
            layoutManager = LinearLayoutManager(requireContext())
            // The qualified this selects the fragment's sectioned adapter rather than the
            // RecyclerView's own adapter property.
            adapter = this@ContactPickerFragment.adapter
            setHasFixedSize(true)
            addItemDecoration(itemDecoration)
        }

        fastScroller.isEnabled = true
        // Runs after the list has its adapter; the scroller is found in the inflated view on first
        // access.
        adapter.attach(fastScroller)

        viewModel.state.observe(viewLifecycleOwner) {
            binding.recyclerView.setVisible(it.contacts.isNotEmpty())
            binding.emptyView.setVisible(it.contacts.isEmpty())
            renderState(it)
        }

        binding.saveChangesButton.setOnClickListener {
            viewModel.disableSelectedCallers()
            // Blocking runs asynchronously in the view model, and the screen closes without
            // waiting for it to finish.
            requireActivity().onBackPressed()
        }

        binding.discardChangesButton.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private lateinit var compositeAdapter: DiffListAdapter

    /**
     * Wraps compositeAdapter, so it must not be read before onViewCreated assigns that field.
     */
    private val adapter: SectionedFastScrollAdapter by newLazy { SectionedFastScrollAdapter(compositeAdapter) }

    private val fastScroller: FastScroller by newLazy { requireView().findViewById<FastScroller>(R.id.fast_scroller) }

    @Parcelize
    data class Args(val mode: AssistantType) : Parcelable

    /**
     * Also reached by the view model's word mapper through ContactPickerFeature, so its layouts
     * come from this decoration.
     */
    val itemDecoration: StickyLetterDecoration by lazy {
        StickyLetterDecoration(
                requireContext(),
                letterLeftMarginResId = R.dimen.disabled_contacts_word_margin
        )
    }

    private fun renderState(state: ListState) {
        // The decoration gets the new sticky-letter layouts before the adapter receives the new
        // contacts.
        itemDecoration.updateLayouts(state.stickyLettersMap)
        adapter.update(state.contacts)
    }

    companion object {
        /**
         * Stores the mode under the same key that ContactPickerFeature.getArgs reads.
         */
        fun newInstance(mode: AssistantType): ContactPickerFragment {
            val instance = ContactPickerFragment()

            val args = Bundle().apply {
                putParcelable("key-args", Args(mode))
            }

            instance.arguments = args

            return instance
        }
    }

}
