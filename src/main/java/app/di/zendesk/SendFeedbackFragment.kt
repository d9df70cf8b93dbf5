/*
 * Screen where the user types feedback of up to 1000 characters and sends it. The send button
 * starts disabled, and it is enabled and tinted only while the text is not blank. A debounced tap
 * hands the text to the view model, shows a thank-you toast and finishes the host activity. The
 * keyboard is shown on resume and hidden on pause.
 */
package app.di.zendesk

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Toast
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.FragmentSendFeedbackBinding
import app.util2.KeyboardUtils
import by.kirich1409.viewbindingdelegate.viewBinding
import viewutil.addAfterTextChangedListener
import viewutil.setDebouncedClickListener

class SendFeedbackFragment : ViewModelFragment<FeedbackSender>() {

    companion object {
        fun newInstance() = SendFeedbackFragment()
    }

    override val layoutId = R.layout.fragment_send_feedback
    val binding: FragmentSendFeedbackBinding by viewBinding(FragmentSendFeedbackBinding::bind)

    private fun navigateBack(v: View) {
        requireActivity().onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideKeyboardForView(binding.editText)
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtils.showKeyboard(binding.editText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_material)
        binding.toolbar.setNavigationOnClickListener { navigateBack(it) }
        // Starts disabled because the listener below only runs on later text changes.
        binding.sendButton.isEnabled = false
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(1000))
        // Send is only enabled while the text is not blank
        binding.editText.addAfterTextChangedListener {
            if (it.isNullOrBlank().not()) {
                binding.sendButton.isEnabled = true
                // The white tint marks the enabled state, and grey marks the disabled one.
                @Suppress("DEPRECATION")
                binding.sendButton
                    .setColorFilter(
                        resources.getColor(R.color.white),
                        PorterDuff.Mode.SRC_ATOP
                    )
            } else {
                binding.sendButton.isEnabled = false
                @Suppress("DEPRECATION")
                binding.sendButton
                    .setColorFilter(
                        resources.getColor(R.color.gray_label),
                        PorterDuff.Mode.SRC_ATOP
                    )
            }
        }
        binding.sendButton.setDebouncedClickListener {
            // The text is sent as typed, so surrounding whitespace is kept.
            viewModel.send(binding.editText.text.toString())
            // Uses the application context so the toast outlives the finishing activity.
            Toast.makeText(
                requireContext().applicationContext,
                getString(R.string.thank_you_for_feedback),
                Toast.LENGTH_SHORT
            ).show()
            // Finishes the whole activity rather than going back, unlike the toolbar arrow.
            requireActivity().finish()
        }
    }
}
