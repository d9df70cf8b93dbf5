/*
 * Binds the after-call title editor to its view model. It inflates its own layout, makes the
 * keyboard's done action save just like the done button, and in right-to-left layouts forwards
 * swipes on the edit text to whatever swipeListener holds at that moment.
 */
package aftercall

import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import ai.sync.call.R
import app.account2.isRtl
import app.ui.binding.ViewAfterCallTaskTitleBinding
import tasktitle.BaseTaskTitleView
import tasktitle.LetterLimitListener
import tasktitle.interceptSwipeEvents

class AfterCallTaskTitleView(
    fragment: Fragment,
    private val context: Context
) : BaseTaskTitleView<AfterCallTaskTitleViewModel>(fragment, context) {

    /**
     * Inflated with no parent; the base createView reads this to find the edit text and the done
     * button.
     */
    override val containerView: View = inflater.inflate(R.layout.view_after_call_task_title, null, false)
    val binding = ViewAfterCallTaskTitleBinding.bind(containerView)
    /**
     * Read on each swipe rather than captured, so the owner can set or change it after createView.
     */
    var swipeListener: LetterLimitListener? = null

    override fun createView(): View {
        // Must run first: it looks up the views and binds the view model that the listeners below
        // use.
        val view = super.createView()

        binding.suggestedEditText.setOnEditorActionListener(::onEditorAction)

        if (context.isRtl()) {
            binding.suggestedEditText.interceptSwipeEvents(
                swipeListener = object : LetterLimitListener {
                    override fun onSwipeLeft() {
                        swipeListener?.onSwipeLeft()
                    }

                    override fun onSwipeRight() {
                        swipeListener?.onSwipeRight()
                    }
                }
            )
        }

        binding.suggestedEditText.setOnTouchListener(::onEditTextTouch)

        return view
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the done action is handled; returning false for other actions leaves them to the
        // edit text's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            viewModel.onDoneClick()
            binding.suggestedEditText.clearFocus()
            return true
        }
        return false
    }

    private fun onEditTextTouch(v: View, event: MotionEvent): Boolean {
        binding.suggestedEditText.isCursorVisible = true
        return false
    }
}
