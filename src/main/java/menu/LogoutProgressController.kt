package menu

import androidx.fragment.app.Fragment
import app.dialog2.ProgressDialog
import app.dialog2.ProgressDialogController

class LogoutProgressController(private val fragment: Fragment) : ProgressDialogController(fragment) {
  override fun getFragment() = fragment

  /**
   * The new state is always pushed to the stream first. A dialog is created only when progress
   * starts and none exists, so repeated true calls never stack dialogs.
   */
  fun showProgress(progress: Boolean, cancelable: Boolean) {
    (this as ProgressDialogController).getProgressStates().onNext(
      if (progress) ProgressDialog.State.Progress else ProgressDialog.State.Success
    )
    if (progress && (this as ProgressDialogController).getDialog() == null) {
      (this as ProgressDialogController).setDialog(
        LogoutProgressDialog.show(
          cancelable,
          (this as ProgressDialogController).getFragment().childFragmentManager
        )
      )
    }
  }
}
