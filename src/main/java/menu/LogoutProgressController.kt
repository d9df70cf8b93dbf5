/*
 * Maps each showProgress call to a progress or success state for the base controller, and opens
 * the logout dialog only when progress starts and none is open.
 */
package menu

import androidx.fragment.app.Fragment
import app.dialog2.ProgressDialog
import app.dialog2.ProgressDialogController

class LogoutProgressController(override val fragment: Fragment) : ProgressDialogController(fragment) {

  fun showProgress(progress: Boolean, cancelable: Boolean) {
    progressStates.onNext(
      if (progress) ProgressDialog.ProgressState.Progress else ProgressDialog.ProgressState.Success
    )
    // The null check stops repeated progress calls from stacking dialogs.
    if (progress && dialog == null) {
      dialog =
        LogoutProgressDialog.show(
          cancelable,
          fragment.childFragmentManager
        )
    }
  }
}
