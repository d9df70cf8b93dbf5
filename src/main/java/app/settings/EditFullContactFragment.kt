/*
 * Shows a full contact editor as a list whose items come from the ContactForm view model, and
 * finishes the activity when uiState emits. A second form model, ContactEditView, gets resume,
 * validation and reset calls alongside the first. Back presses are intercepted: both forms are
 * validated, and a warning dialog appears only when both fail. Otherwise both forms are reset and
 * the activity goes back. Before going back, the callback disables itself so the dispatcher falls
 * through to the default handling.
 */
package app.settings

import adapter.diff.DiffListAdapter
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import app.contactedit.ContactEditView
import app.livedata.observeNonNull as observeOnce
import app.ui.binding.RecyclerListBinding as FragmentEditFullContactBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import contact.create.CreateContactArgs
import javax.inject.Inject

class EditFullContactFragment : ViewModelFragment<ContactForm>() {

    override val layoutId = R.layout.fragment_edit_full_contact

    val binding: FragmentEditFullContactBinding by viewBinding {
        FragmentEditFullContactBinding.bind(this.requireView())
    }

    @Inject
    lateinit var adapter: DiffListAdapter

    @Inject
    lateinit var editBaseViewModel: ContactEditView

    lateinit var onBackPressedCallback: OnBackPressedCallback

    companion object {
        /**
         * A null phone number leaves the bundle empty, but arguments are still set. Otherwise the
         * number is wrapped in CreateContactArgs under the extra key.
         */
        fun newInstance(phoneNumber: String?): EditFullContactFragment {
            val fragment = EditFullContactFragment()

            val bundle = Bundle()
            phoneNumber?.let {
                bundle.putParcelable("EXTRA_CONTACT_PHONE_NUMBER", CreateContactArgs(phoneNumber = it))
            }
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        editBaseViewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listView.layoutManager = LinearLayoutManager(activity)
        binding.listView.adapter = adapter

        // disable touch event splitting
        binding.listView.setMotionEventSplittingEnabled(false)

        // Up to 120 off-screen item views stay cached, so they are reattached without rebinding.
        binding.listView.setItemViewCacheSize(120)

        // disable recycling
        adapter.getAllIndices().forEach { index ->
            binding.listView.recycledViewPool.setMaxRecycledViews(index, 0)
        }

        viewModel.items.observeOnce(viewLifecycleOwner) { items ->
            binding.listView.post {
                adapter.update(items)
            }
        }

        viewModel.uiState.observeOnce(viewLifecycleOwner) { obj ->
            obj.run {
                activity?.finish()
            }
        }

        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Both validations run before the check. The dialog path needs both to fail; for
                // example, a valid base form with an invalid full form takes the else branch.
                val isBaseFormValid = editBaseViewModel.validate()
                val isFullFormValid = viewModel.validate()
                if (!isBaseFormValid && !isFullFormValid) {
                    viewModel.showValidationErrors(true)
                    editBaseViewModel.showValidationErrors(true)

                    val builder = MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog)
                        .setMessage(R.string.contact_validation_msg)

                    builder.setNegativeButton(R.string.cancel_action) { _, _ ->
                        onBackPressedCallback.isEnabled = false
                        requireActivity().onBackPressed()
                    }.setPositiveButton(R.string.ok) { _, _ ->
                    }.create().show()
                } else {
                    // Both form models are reset before leaving the screen.
                    viewModel.reset()
                    editBaseViewModel.reset()
                    onBackPressedCallback.isEnabled = false
                    requireActivity().onBackPressed()
                }
            }
        }
        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }
}
