/*
 * Shows a bottom sheet whose animation and message follow a stream of progress states from the
 * parent fragment. On creation it subscribes to that stream starting from Progress. Progress plays
 * the animation. Error swaps in the failure animation and error text. Success emits Complete into
 * an internal subject, which notifies the parent and dismisses the sheet. Both subscriptions share
 * one CompositeDisposable, cleared in onDestroyView. Subclasses can swap the layout, the dialog
 * and the view lookups.
 */
package app.dialog2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ai.sync.call.R
import app.account2.inflater
import com.airbnb.lottie.LottieAnimationView as AnimationView
import app.util2.subscribeObservableOnMain
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialogs.setupDialog
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import app.contacts.AppLogger

open class ProgressDialog : DialogFragment() {

  private val disposables = CompositeDisposable()
  /**
   * The subject holds its latest value, so a Complete emitted before subscribeAnimation subscribes
   * is still delivered once it does.
   */
  private val animationStates = BehaviorSubject.create<AnimationState>()

  interface DialogDismissListener {
    fun onCancelled(dialog: DialogFragment)
    fun onDismissed(dialog: DialogFragment)
  }

  enum class ProgressState {
    Progress,
    Success,
    Error
  }

  enum class AnimationState {
    Complete
  }

  interface AnimationStateListener {
    fun onAnimationState(state: AnimationState)
  }

  private fun notifyParentAnimation(state: AnimationState) {
    (parentFragment as? AnimationStateListener)?.onAnimationState(state)
  }

  /**
   * distinctUntilChanged lets only the first Complete through, so the parent is told and dismissal
   * requested once per subscription.
   */
  private fun subscribeAnimation() =
    animationStates
      .distinctUntilChanged()
      .subscribeObservableOnMain {
        notifyParentAnimation(it)
        when (it) {
          AnimationState.Complete -> dismissAllowingStateLoss()
        }
      }.addTo(disposables)

  // Falls back to a stream without events when the parent provides none
  private val progressStates: Observable<ProgressState> by lazy {
    ((parentFragment as? ProgressStateProvider)?.progressStates
        ?: BehaviorSubject.create<ProgressState>())
  }

  /**
   * startWith plays the progress animation before the provider emits anything, and
   * distinctUntilChanged drops a replayed Progress. For example, a provider already holding
   * Success yields Progress then Success, so the sheet starts and then closes.
   */
  private fun subscribeProgress(view: View) =
    progressStates
      .startWith(ProgressState.Progress)
      .distinctUntilChanged()
      .subscribeObservableOnMain {
        AppLogger.Console.d("Progress", " ${hashCode()} onProgressState: $it")
        when (it) {
          ProgressState.Progress -> {
            view.findProgressView()?.playAnimation()
          }

          ProgressState.Success -> {
            animationStates.onNext(AnimationState.Complete)
          }

          ProgressState.Error -> {
            // This only switches the views to the failure look; the sheet stays open until
            // cancelled or dismissed.
            onRetryClicked(view)
          }
        }
      }.addTo(disposables)

  interface ProgressStateProvider {
    val progressStates: Observable<ProgressState>
  }

  /**
   * Views missing from an overriding layout are skipped, because both finders return nullable
   * results and are called with safe calls.
   */
  protected open val layoutId = R.layout.fragment_business_card_progress

  protected open fun createDialog(view: View): Dialog {
    val dialog = BottomSheetDialog(requireActivity())
    // With dismissal animation off, the sheet goes away without the slide-down.
    dialog.setDismissWithAnimation(false)
    dialog.setupDialog(hasButtons = true, cancelable = true, fullScreen = false, view = view)
    return dialog
  }

  private val errorText: String
    get() = getString(R.string.business_card_error)

  protected open fun View.findProgressView(): AnimationView? =
    this.findViewById(R.id.progressView)

  protected open fun View.findMessageView(): TextView? =
    this.findViewById(R.id.messageTextView)

  private fun onRetryClicked(view: View) {
    view.findProgressView()?.apply {
      setAnimation(R.raw.fail)
      // A repeat count of zero plays the failure animation a single time.
      repeatCount = 0
      playAnimation()
    }
    view.findMessageView()?.apply {
      text = errorText
    }
  }

  /**
   * Bundle.getInt returns 0 for a missing key, and 0 is filtered out. With no title passed this
   * yields null, which clears the message view.
   */
  private val titleText: String?
    get() = arguments?.getInt(KEY_TITLE)
        ?.takeIf { it > 0 }
        ?.let { getString(it) }

  /**
   * The view must exist before subscribing, because the progress subscription captures it to drive
   * its animation and message.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val view = requireContext().inflater.inflate(layoutId, null)
    view.findMessageView()?.text = titleText
    subscribeProgress(view)
    subscribeAnimation()
    return createDialog(view)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // clear, unlike dispose, leaves the container usable if this instance builds its dialog again.
    disposables.clear()
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    (parentFragment as? DialogDismissListener)?.onCancelled(this)
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    (parentFragment as? DialogDismissListener)?.onDismissed(this)
  }

  companion object {

    fun findDialog(fm: FragmentManager) =
      fm.findFragmentByTag(TAG_DIALOG) as? ProgressDialog

    /**
     * Null titles are left out of the bundle, and a null cancelable keeps the DialogFragment
     * default.
     */
    fun createAndShow(cancelable: Boolean?,
                      @StringRes titleCreatingRes: Int?,
                      @StringRes titleCreatedRes: Int?,
                      fm: FragmentManager) =
      ProgressDialog().apply {
        arguments = Bundle().apply {
          titleCreatingRes?.let { putInt(KEY_TITLE, it) }
          titleCreatedRes?.let { putInt(KEY_TITLE_DONE, it) }
        }
        cancelable?.let { isCancelable = it }
        show(fm, TAG_DIALOG)
      }
  }
}

/**
 * Shared by createAndShow and findDialog, so lookups only see dialogs shown through createAndShow.
 */
private const val TAG_DIALOG = "BC-ProgressFragment"
private const val KEY_TITLE = "key-title"
private const val KEY_TITLE_DONE = "key-title-done"
