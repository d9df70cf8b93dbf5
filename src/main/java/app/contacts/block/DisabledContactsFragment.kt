/*
 * Shows the disabled contacts list. The view model's contacts value is observed with the view
 * lifecycle and submitted to the injected DiffListAdapter. Each update shows either the
 * RecyclerView or the empty view. The add button calls openPermissionSettings. The navigator is
 * handed to the view model only between onResume and onPause, so navigation requests reach it only
 * while the fragment is resumed. Arguments are written by newInstance under "key-args" and read
 * back by DisabledContactsModule.
 */
package app.contacts.block

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.ContactListBinding
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.calls.settings.AssistantType
import app.livedata.observeValue as observeOnce
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import ui.modenavigation.ModeNavigator
import adapter.diff.DiffListAdapter
import viewutil.setDebouncedClickListener
import viewutil.setVisible

class DisabledContactsFragment : ViewModelFragment<DisabledCallerContract>() {

    override val layoutId: Int = R.layout.fragment_list_with_fab
    val binding: ContactListBinding by viewBinding(ContactListBinding::bind)

    @Inject
    lateinit var adapter: DiffListAdapter

    @Inject
    lateinit var navigation: ModeNavigator

    /**
     * Clearing the navigator here keeps the view model from navigating through a paused fragment.
     */
    override fun onPause() {
        super.onPause()
        viewModel.setNavigator(null)
    }

    override fun onResume() {
        super.onResume()
        viewModel.setNavigator(navigation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar?.setTitle(R.string.disabled_contacts)
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked)
        binding.emptyView.setText(R.string.disabled_list_empty)
        binding.recyclerView.apply {
            setMotionEventSplittingEnabled(false)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@DisabledContactsFragment.adapter
            setHasFixedSize(true)
        }

        // The visibility toggles run before submitData. An empty list hides the RecyclerView and
        // shows the empty text.
        viewModel.contacts.observeOnce(viewLifecycleOwner) { list ->
            binding.recyclerView.setVisible(list.isNotEmpty())
            binding.emptyView.setVisible(list.isEmpty())
            adapter.submitData(list)
        }

        binding.addDisableContactBtn.setDebouncedClickListener {
            viewModel.openPermissionSettings()
        }
    }

    private fun onBackClicked(view: View?) {
        this.requireActivity().onBackPressed()
    }

    @Parcelize
    data class Args(val mode: AssistantType) : Parcelable

    companion object {
        /**
         * The key must match the one provideArgs reads, or the module falls back to ASSISTANT.
         */
        fun newInstance(mode: AssistantType) =
                DisabledContactsFragment().apply {
                    arguments = Bundle().apply { putParcelable("key-args", Args(mode)) }
                }
    }
}
