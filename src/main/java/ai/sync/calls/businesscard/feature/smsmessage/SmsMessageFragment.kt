package ai.sync.calls.businesscard.feature.smsmessage

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import di.sms.MessageResultListener
import di.sms.SmsMessageView
import kotlinx.parcelize.Parcelize
import viewutil.setDebouncedClickListener

/** The card's SMS text: edited in place, handed back on save, and kept or discarded on back. */
class SmsMessageFragment : ViewModelFragment<SmsMessageView>() {

    /** The text that the screen starts from; null means the default text. */
    @Parcelize
    data class Args(val message: String?) : Parcelable

    override val layoutId = R.layout.fragment_sms_message

    lateinit var messageResultListener: MessageResultListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.message)
        viewModel.restoreState(savedInstanceState)
        // The text is set once; from then on the field leads and the view model follows it.
        input.setText(viewModel.message.value)
        input.doAfterTextChanged { viewModel.updateMessage(it?.toString()) }
        view.findViewById<View>(R.id.save).setDebouncedClickListener { viewModel.submit() }
        viewModel.discardAction.observe(viewLifecycleOwner) { requireActivity().finish() }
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
        viewModel.setResultListener(messageResultListener)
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
