/*
 * Shows a contact's meetings section and hands each button tap to the view model. The view model's
 * state picks the layout: with meetings there is a small create button plus a view-meetings
 * holder, and without meetings there is only a big create button. The router is handed to the view
 * model in onResume and taken back in onPause, so the view model holds it only while the fragment
 * is resumed. The meeting-created delegate handles activity results first, and its state is saved
 * and restored across recreation.
 */
package app.screen

import adapter.diff.DiffListAdapter
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.nortevex.ContactMeetingCreatedDelegate
import app.livedata.observeValue as observeOnce
import app.ui.binding.CreateMeetingHeaderBinding as FragmentContactListMeetingsBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import viewutil.setDebouncedClickListener

class ContactListMeetingsFragment : ViewModelFragment<ContactMeetingsViewModel>() {

    private val binding: FragmentContactListMeetingsBinding by viewBinding {
        FragmentContactListMeetingsBinding.bind(this.requireView())
    }

    override val layoutId = R.layout.fragment_contact_list_meetings

    @Inject
    lateinit var adapter: DiffListAdapter

    @Inject
    lateinit var navigation: MeetingListRouter

    @Inject
    lateinit var contactMeetingsDelegate: ContactMeetingCreatedDelegate

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The delegate returns true when it consumed the result, and only then is the base
        // handling skipped.
        if (!contactMeetingsDelegate.handleActivityResult(requestCode, resultCode)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPause() {
        super.onPause()
        // This clears the view model's router reference, and onResume sets it again before the
        // next refresh.
        viewModel.setNavigation(null)
        contactMeetingsDelegate.clearIfFragmentFinishing(this)
    }

    override fun onResume() {
        super.onResume()
        viewModel.setNavigation(navigation)

        // State is reloaded on every resume, not only on first creation, so the buttons reflect
        // any change made while the screen was in the background.
        viewModel.refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        contactMeetingsDelegate.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The delegate state is restored before observers and listeners are attached, and
        // savedInstanceState is null on first creation.
        contactMeetingsDelegate.restoreState(savedInstanceState)

        // The counter and bottom divider are hidden on every emission. If hasMeetings is true, the
        // small button and view-meetings holder are shown and the big button is hidden; if it is
        // false, only the big button shows.
        viewModel.state.observeOnce(this) { state ->
            binding.counter.isGone = true
            binding.counter.text = ""
            binding.createMeetingBtn.isVisible = state.hasMeetings
            binding.createMeetingBigBtn.isVisible = !state.hasMeetings
            binding.viewMeetingsBtnHolder.root.isGone = !state.hasMeetings

            binding.bottomDivider.isGone = true
        }

        // Both create buttons call the same action, and hasMeetings decides which one is visible.
        binding.createMeetingBtn.setDebouncedClickListener {
            viewModel.onCreateMeetingClick()
        }

        binding.createMeetingBigBtn.setDebouncedClickListener {
            viewModel.onCreateMeetingClick()
        }

        binding.viewMeetingsBtnHolder.viewMeetingsBtn.setDebouncedClickListener {
            viewModel.onViewMeetingsClick()
        }
    }

}
