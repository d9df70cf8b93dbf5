/*
 * Hosts the create-contact screen, where a list shows the view model's items and the Save and
 * Discard buttons check or drop the entry. Both the fragment's CreateContactViewModel and a
 * ContactEditView are consulted on save and on cancel. The screen closes when uiState emits. It
 * also closes after a saved UUID arrives and the contact details have been opened.
 */
package app.createcontact

import adapter.diff.DiffListAdapter
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.account2.showMessageToastOptional
import app.contactedit.ContactEditView
import app.dialer.ContactActionRouter
import app.livedata.observeValue as observe
import app.ui.binding.EditListBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import contact.create.CreateContactArgs
import contact.create.CreateContactViewModel

class CreateContactFragment : ViewModelFragment<CreateContactViewModel>() {

    companion object {
        /**
         * The bundle holds "EXTRA_CONTACT_PHONE_NUMBER" only for a non-null number, so a null
         * number leaves an empty arguments bundle.
         */
        fun newInstance(phoneNumber: String?): CreateContactFragment {
            return CreateContactFragment().apply {
                arguments = Bundle().apply {
                    phoneNumber?.let {
                        putParcelable(
                            "EXTRA_CONTACT_PHONE_NUMBER",
                            CreateContactArgs(phoneNumber = it)
                        )
                    }
                }
            }
        }
    }

    /**
     * adapter, editBaseViewModel and activityNavigation must be assigned before the view is
     * created or resumed, or reading them throws.
     */
    lateinit var adapter: DiffListAdapter

    lateinit var editBaseViewModel: ContactEditView

    lateinit var activityNavigation: ContactActionRouter

    override val layoutId: Int = R.layout.fragment_create_contact

    val binding: EditListBinding by viewBinding { fragment ->
        EditListBinding.bind(fragment.requireView())
    }

    override fun onResume() {
        super.onResume()
        editBaseViewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.list.layoutManager = LinearLayoutManager(activity)
        binding.list.adapter = adapter
        binding.list.setItemViewCacheSize(80)

        // With a pool size of zero for every view type, a row that leaves the screen is either
        // held in the 80-entry cache or dropped. It is never rebound from the pool to another
        // item.
        adapter.getAllIndices().forEach {
            binding.list.recycledViewPool.setMaxRecycledViews(it.toInt(), 0)
        }

        observe(viewModel.items, this) {
            // Posting defers the submission to the list's message queue instead of applying it
            // inside the observer callback.
            binding.list.post {
                adapter.submitData(it)
            }
        }

        observe(viewModel.uiState, this) { requireActivity().finish() }

        observe(viewModel.getSavedUuid(), this) {
            activityNavigation.openContactDetails(contactUuid = it)
            requireActivity().finish()
        }

        binding.saveChangesButton.setOnClickListener { onSaveClicked(it) }
        binding.discardChangesButton.setOnClickListener { onCancelClicked(it) }
    }

    private fun onSaveClicked(view: View) {
        // Both checks run before the test, so each view model validates even if the other fails.
        // Errors and the toast appear only when both fail, so false with true goes to reset.
        val editValid = editBaseViewModel.validate()
        val vmValid = viewModel.validate()

        if (!editValid && !vmValid) {
            viewModel.showValidationErrors(true)
            editBaseViewModel.showValidationErrors(true)
            requireContext().showMessageToastOptional(getString(R.string.contact_validation_msg))
        } else {
            editBaseViewModel.reset()
        }
    }

    private fun onCancelClicked(view: View) {
        // When neither side is read-only, the activity closes at once. Otherwise a dialog asks
        // first, and its negative button only lets it close.
        if (!editBaseViewModel.isReadOnly && !viewModel.isReadOnly()) {
            requireActivity().finish()
        } else {
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.discard_data)
                .setMessage(R.string.discard_data_question)
                .setNegativeButton(R.string.cancel_action, this::onDiscardDismissed)
                .setPositiveButton(R.string.discard, this::onDiscardConfirmed)
                .show()
        }
    }

    private fun onDiscardDismissed(dialog: DialogInterface, which: Int) {
    }

    private fun onDiscardConfirmed(dialog: DialogInterface, which: Int) {
        requireActivity().finish()
    }
}
