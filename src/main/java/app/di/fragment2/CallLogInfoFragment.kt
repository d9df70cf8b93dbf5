package app.di.fragment2

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.FragmentCallLogInfoBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.account2.setViewVisible
import app.dialer.ContactActionRouter
import app.livedata.observeValue as observe
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import adapter.diff.DiffListAdapter
import viewbinding.getNoOpCallback

/**
 * Fragment that shows recent call information for a contact.
 * Displays the call count and a list of recent calls.
 */
class CallLogInfoFragment : ViewModelFragment<CallLogInfoViewModel>() {
    override val layoutId = R.layout.fragment_call_log_info
    /**
     * The binding reads requireView(), which throws if no view exists, so it is only usable while
     * the fragment's view is alive.
     */
    private val binding by viewBinding(
        { fragment: Fragment -> FragmentCallLogInfoBinding.bind(fragment.requireView()) },
        getNoOpCallback(),
    )

    @Inject
    lateinit var activityNavigation: ContactActionRouter

    @Inject
    lateinit var adapter: DiffListAdapter

    /**
     * Data is reloaded on every resume, not only when the view is first created.
     */
    override fun onResume() {
        super.onResume()
        viewModel.load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up RecyclerView
        binding.list.adapter = adapter

        // Set up click listeners
        binding.seeAll.setOnClickListener {
            // The view model puts the contact's uuid on phoneNumberEvent, and the observer below
            // opens that contact's full call log.
            viewModel.onContactClick()
        }

        // Observe view model data
        viewModel.phoneNumberEvent.observe(viewLifecycleOwner) { contactUuid ->
            activityNavigation.openCallLog(contactUuid)
        }

        viewModel.callsCount.observe(viewLifecycleOwner) { callsCount ->
            binding.counter.text = callsCount.toString()

            // Show or hide views based on whether we have calls
            binding.counter.setViewVisible(callsCount > 0)
            // The counter, the top divider and the list holder all hide together when the count is
            // zero.
            binding.topDivider.setViewVisible(callsCount > 0)
            binding.root.findViewById<View>(R.id.call_log_holder).setViewVisible(callsCount > 0)
        }

        viewModel.callLogItems.observe(viewLifecycleOwner) { items ->
            adapter.submitData(items)
        }

        viewModel.showSeeAll.observe(viewLifecycleOwner) { showSeeAll ->
            binding.seeAll.setViewVisible(showSeeAll)
            // The bottom divider follows the see-all button, so it never shows without it.
            binding.bottomDivider.setViewVisible(showSeeAll)
        }
    }
}
