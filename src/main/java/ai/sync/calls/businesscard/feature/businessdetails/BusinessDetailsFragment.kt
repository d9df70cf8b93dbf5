package ai.sync.calls.businesscard.feature.businessdetails

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import app.businesscard.injection.BusinessDetailsResultListener
import app.businesscard.injection.BusinessDetailsViewModelContract
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.parcelize.Parcelize
import viewutil.setDebouncedClickListener

/** The card's business description: edited in place, handed back on done, kept or discarded on back. */
class BusinessDetailsFragment : ViewModelFragment<BusinessDetailsViewModelContract>() {

    /** The description that the screen starts from. */
    @Parcelize
    data class Args(val description: String?) : Parcelable

    override val layoutId = R.layout.fragment_business_details

    lateinit var resultListener: BusinessDetailsResultListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.description)
        viewModel.restoreState(savedInstanceState)
        // The text is set once; from then on the field leads and the view model follows it.
        input.setText(viewModel.description.value)
        input.doAfterTextChanged { viewModel.onDescriptionChanged(it?.toString()) }
        view.findViewById<View>(R.id.done).setDebouncedClickListener { viewModel.onDoneClicked() }
        viewModel.closeAction.observe(viewLifecycleOwner) { requireActivity().finish() }
        viewModel.confirmDiscardAction.observe(viewLifecycleOwner) {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.discard_data)
                .setMessage(R.string.discard_data_question)
                .setNegativeButton(R.string.cancel_action) { _, _ -> }
                .setPositiveButton(R.string.discard) { _, _ -> requireActivity().finish() }
                .show()
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.setResultListener(resultListener)
    }

    override fun onStop() {
        super.onStop()
        viewModel.setResultListener(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.onSaveInstanceState(outState)
    }

    /** Always consumed: the view model closes the screen or asks first. */
    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed()
        return true
    }
}
