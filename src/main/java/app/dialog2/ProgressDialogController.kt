/*
 * Holds the progress state and dialog reference for a host fragment and implements the provider
 * and listener interfaces that ProgressDialog looks for on its parent fragment. showProgress and
 * showError push states, and completion is forwarded on animationStates. A dialog is created only
 * when showing while none is tracked. Cancel or dismiss clears the reference, so the next show
 * creates a fresh one.
 */
package app.dialog2

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

open class ProgressDialogController(open val fragment: Fragment) :
    ProgressDialog.ProgressStateProvider,
    ProgressDialog.AnimationStateListener,
    ProgressDialog.DialogDismissListener {

  protected var dialog: ProgressDialog? = null

  /**
   * A late subscriber gets the last state pushed, for example Success after showProgress(false).
   */
  override val progressStates: BehaviorSubject<ProgressDialog.ProgressState> = BehaviorSubject.create()

  val animationStates: PublishSubject<ProgressDialog.AnimationState> = PublishSubject.create()

  open fun showProgress(show: Boolean, titleRes: Int? = null,
                   doneTitleRes: Int? = null, cancelable: Boolean? = null) {
    // Hiding is sent as Success, which the dialog treats as completion: it notifies Complete and
    // then dismisses itself.
    progressStates.onNext(if (show) ProgressDialog.ProgressState.Progress else ProgressDialog.ProgressState.Success)
    // Repeated shows only push Progress to the tracked dialog instead of adding another.
    if (show && dialog == null) {
      dialog = ProgressDialog.createAndShow(
          cancelable = cancelable,
          titleCreatingRes = titleRes,
          titleCreatedRes = doneTitleRes,
          fm = fragment.childFragmentManager)
    }
  }

  fun showError() {
    progressStates.onNext(ProgressDialog.ProgressState.Error)
  }

  override fun onAnimationState(state: ProgressDialog.AnimationState) {
    animationStates.onNext(state)
  }

  override fun onCancelled(dialog: DialogFragment) {
    if (dialog is ProgressDialog) {
      this.dialog = null
    }
  }

  override fun onDismissed(dialog: DialogFragment) {
    if (dialog is ProgressDialog) {
      this.dialog = null
    }
  }

  fun dismissProgress() {
    (dialog
        ?: ProgressDialog.findDialog(fragment.childFragmentManager))?.dismissAllowingStateLoss()
  }
}
