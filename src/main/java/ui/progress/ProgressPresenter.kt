/*
 * Drives a progress dialog from a boolean: it publishes a Progress or Success state, shows one
 * ProgressDialogFragment in the child fragment manager while progress is on, and dismisses and
 * forgets it when off.
 */
package ui.progress

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dialog2.ProgressDialog
import app.dialog2.ProgressDialogController

open class ProgressPresenter(
    override val fragment: Fragment
) : ProgressDialogController(fragment) {
    open fun updateProgress(progress: Boolean, cancelable: Boolean) {
        progressStates.onNext(if (progress) ProgressDialog.ProgressState.Progress else ProgressDialog.ProgressState.Success)
        if (progress) {
            // The null check keeps repeated true calls from stacking dialogs.
            if (dialog == null) {
                val fragmentManager: FragmentManager = fragment.childFragmentManager
                dialog = ProgressDialogFragment.showProgress(cancelable, fragmentManager)
            }
        } else {
            dismissProgress()
            dialog = null
        }
    }
}
