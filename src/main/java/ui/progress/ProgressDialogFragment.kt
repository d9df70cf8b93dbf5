/*
 * Supplies ProgressDialog with a layout and an AlertDialog built around the given view with a
 * transparent window background; showProgress creates, configures and shows the fragment under a
 * fixed tag.
 */
package ui.progress

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import ai.sync.call.R
import app.dialog2.ProgressDialog

class ProgressDialogFragment : ProgressDialog() {

    override val layoutId = R.layout.fragment_logout_progress

    override fun createDialog(view: View): Dialog {
        val dialog = AlertDialog.Builder(requireActivity())
            .setView(view)
            .setCancelable(false)
            .create()
        // The safe call skips the background change when the dialog has no window.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    companion object {
        private const val TAG = "BC-ProgressFragment"

        fun showProgress(cancelable: Boolean, fm: FragmentManager): ProgressDialogFragment {
            val dialog = ProgressDialogFragment()
            // Fragment cancelability comes from the caller, separate from the AlertDialog's own
            // setCancelable(false).
            dialog.isCancelable = cancelable
            dialog.show(fm, TAG)
            return dialog
        }
    }
}
