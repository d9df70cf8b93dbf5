/*
 * Shows a bottom sheet with a try-again button and reports retry, cancel and dismiss to the parent
 * fragment when that parent implements NoInternetDialogListener. Tapping the button first
 * dismisses the sheet and then asks the parent to retry. The sheet is shown and looked up under
 * one fixed tag.
 */
package app.dialog2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ai.sync.call.R
import app.account2.inflater
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialogs.setupDialog
import viewutil.setDebouncedClickListener

class NoInternetDialog : DialogFragment() {

  interface NoInternetDialogListener {
    fun onRetryRequested()
    fun onCancelled(dialog: DialogFragment)
    fun onDismissed(dialog: DialogFragment)
  }

  /**
   * If there is no parent fragment, or it does not implement the listener, the retry tap is
   * dropped.
   */
  private fun notifyParentRetry() {
    (parentFragment as? NoInternetDialogListener)?.onRetryRequested()
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    (parentFragment as? NoInternetDialogListener)?.onCancelled(this)
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    (parentFragment as? NoInternetDialogListener)?.onDismissed(this)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = BottomSheetDialog(requireActivity())
    val view = requireContext().inflater.inflate(R.layout.fragment_no_internet_connection, null)
    val tryAgainButton = view.findViewById<View>(R.id.tryAgainBtn)
    tryAgainButton.setDebouncedClickListener {
      // Allowing state loss means a tap that arrives after the host has saved its state does not
      // throw.
      dismissAllowingStateLoss()
      notifyParentRetry()
    }
    dialog.setupDialog(view = view)
    return dialog
  }

  companion object {

    /**
     * This tag matches the one used in showDialog, so only sheets shown through that method are
     * found.
     */
    fun findDialog(fm: FragmentManager): NoInternetDialog? =
      fm.findFragmentByTag("BC-NoInternetDialog") as? NoInternetDialog

    fun showDialog(fm: FragmentManager) {
      val dialog = NoInternetDialog()
      dialog.show(fm, "BC-NoInternetDialog")
    }
  }
}
