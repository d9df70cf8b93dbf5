/*
 * Shows the contact's messages in a headed list with a "see all" button. The view model pushes a
 * list state, and each state replaces the adapter's items and sets whether "see all" shows. The
 * navigator is handed to the view model only while the view exists, and the list is reloaded on
 * every resume.
 */
package ai.sync.calls.businesscard.feature.contactdetails

import adapter.diff.DiffListAdapter
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.injection.contactdetails.ContactMessageListViewModelContract
import app.injection.contactdetails.ContactMessageNavigator
import app.livedata.observeValue
import app.ui.binding.SeeAllListBinding
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * The contact's business card messages on the contact details screen: the newest ones that the
 * view model lists, "see all" opening the contact's whole message list, a message opening itself.
 */
class ContactMessageListFragment : ViewModelFragment<ContactMessageListViewModelContract>() {

    lateinit var adapter: DiffListAdapter

    lateinit var navigator: ContactMessageNavigator

    override val layoutId = R.layout.fragment_contact_info_list

    private val binding by viewBinding(SeeAllListBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model navigates through this reference, so it has to be set before any click
        // can reach the view model.
        viewModel.navigator = navigator
        binding.head.setText(R.string.contact_messages_title)
        binding.list.adapter = adapter
        binding.seeAll.setOnClickListener { viewModel.onContactInfoClick() }
        // Each state carries both the items and the "see all" flag, so the list and the button
        // always change together.
        viewModel.listState.observeValue(viewLifecycleOwner) {
            adapter.update(it.list)
            binding.seeAll.isVisible = it.seeAllVisible
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the list is current again after the user
        // comes back from a screen that may have changed the messages.
        viewModel.refresh()
    }

    override fun onDestroyView() {
        // Cleared before super so that the view model keeps no navigator that points at a screen
        // whose view is gone; clicks after this point have nowhere to go.
        viewModel.navigator = null
        super.onDestroyView()
    }
}
