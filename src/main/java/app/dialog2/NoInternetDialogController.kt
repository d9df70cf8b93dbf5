/*
 * Shows and hides the no-internet sheet in the fragment's child fragment manager, which makes that
 * fragment the sheet's parent listener.
 */
package app.dialog2

import androidx.fragment.app.Fragment

class NoInternetDialogController(private val fragment: Fragment) {

  private fun findDialog() = NoInternetDialog.findDialog(fragment.childFragmentManager)

  fun dismiss() {
    findDialog()?.dismissAllowingStateLoss()
  }

  fun show() {
    // Removes any sheet still under the tag so that repeated calls do not stack sheets.
    dismiss()
    NoInternetDialog.showDialog(fragment.childFragmentManager)
  }
}
