/*
 * Shows a progress dialog whose message and back-button behaviour come from its arguments Bundle.
 * create builds the fragment and stores both values, and showAllowingStateLoss adds it to a
 * FragmentManager. onCreateDialog, onCreateView and onViewCreated then read those arguments back,
 * so the message view is looked up only after the layout is inflated.
 */
package app.dialog

import ai.sync.call.R

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.resourceids.DialogResources

class ProgressDialogFragment : DialogFragment() {
    /**
     * If the arguments or the key are missing this reads as false, so by default the back button
     * is swallowed.
     */
    private val handleActivityOnBackPressed: Boolean
        get() = arguments?.getBoolean("handleActivityOnBackPressed") ?: false

    /**
     * Uses requireView, so it only works from onViewCreated on and throws if read earlier.
     */
    private val messageView: TextView
        get() = requireView().findViewById(R.id.progressDialogMessage)

    fun showAllowingStateLoss(
        fragmentManager: FragmentManager,
        tag: String?
    ) {
        fragmentManager
            .beginTransaction()
            .add(this, tag)
            .commitAllowingStateLoss()
    }

    companion object {
        fun create(
            message: String? = null,
            handleActivityOnBackPressed: Boolean = false
        ): ProgressDialogFragment = ProgressDialogFragment().apply {
            arguments = Bundle().apply {
                if (message != null) {
                    putString("arg_message", message)
                }
                putBoolean(
                    "handleActivityOnBackPressed",
                    handleActivityOnBackPressed
                )
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            init {
                setCanceledOnTouchOutside(false)
            }

            /**
             * Since super is not called, back never cancels the dialog; with the flag set, the
             * dialog is dismissed and the press is forwarded to the activity.
             */
            override fun onBackPressed() {
                if (handleActivityOnBackPressed) {
                    dismissAllowingStateLoss()
                    activity?.onBackPressed()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(DialogResources.PROGRESS_DIALOG_LAYOUT, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // A missing message gives null, which leaves the text empty.
        messageView.text = requireArguments().getString("arg_message")
    }
}
