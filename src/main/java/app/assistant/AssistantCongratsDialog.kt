/*
 * Shows a congratulation dialog built from an inflated layout, which the user can close with its
 * own close button or with the positive button.
 */
package app.assistant

import ai.sync.call.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class AssistantCongratsDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_assistant_congrats, null)
        // The close button is looked up nullably, so a layout without it simply gets no extra
        // handler.
        view.findViewById<View>(R.id.assistant_close_btn)?.setOnClickListener(::dismissOnClick)

        return AlertDialog.Builder(requireContext())
            .setView(view)
            .setPositiveButton(R.string.close, ::onPositiveClicked)
            .create()
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    /**
     * The body can stay empty because AlertDialog already dismisses itself after a button click.
     */
    private fun onPositiveClicked(dialogInterface: DialogInterface, which: Int) {}

}
