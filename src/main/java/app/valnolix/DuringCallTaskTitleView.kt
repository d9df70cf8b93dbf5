/*
 * Controls the during-call task title inside a floating window: it inflates the title layout, caps
 * input at 160 characters and shows a running count. Reading view wires up the edit field. The IME
 * Done action goes to the view model's onDoneClicked, text changes refresh the counter, and
 * touches turn the cursor on. In right-to-left locales, swipe handling is also attached using
 * listener, enabledProvider and resetAction. The host sets these three plain vars, ideally before
 * reading view.
 */
package app.valnolix

import android.annotation.SuppressLint
import android.text.InputFilter
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import ai.sync.call.R
import app.account2.isRtl
import app.calls.notes.SuggestedTextController
import app.calls.notes.SuggestedTextViewModel
import app.ui.binding.ViewDuringCallTaskTitleBinding
import floating.FloatingView
import tasktitle.LetterLimitListener
import tasktitle.interceptSwipeEvents
import viewutil.addAfterTextChangedListener

class DuringCallTaskTitleView(
    private val floatingView: FloatingView,
    viewModel: SuggestedTextViewModel,
    lifecycle: Lifecycle
) : SuggestedTextController<DuringCallTaskContract>(
    floatingView, viewModel, lifecycle
) {
    /**
     * Inflated with no parent, so the controller's base class decides where this view is attached.
     */
    override val containerView: View = inflater.inflate(
        R.layout.view_during_call_task_title,
        null,
        false
    )

    val binding: ViewDuringCallTaskTitleBinding = ViewDuringCallTaskTitleBinding.bind(containerView)

    /**
     * Passed to the RTL swipe handling as the value it holds when view is read, so later
     * reassignments are not seen there.
     */
    var resetAction: () -> Unit = {}

    /**
     * Passed by value in the same way as resetAction. The default lambda reports enabled.
     */
    var enabledProvider: () -> Boolean = { true }

    /**
     * Read afresh on each limit callback through the forwarding object below, so it can be
     * assigned or cleared at any time.
     */
    var listener: LetterLimitListener? = null

    init {
        // Setup the EditText
        binding.suggestedEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(160))
        // Uses the default empty text, so the counter starts at 0/160 before any typing.
        updateLettersCounter()
    }

    /**
     * Each read attaches listeners to the same EditText again. The result still comes from the
     * base controller.
     */
    override val view: View
        get() {
            val result = super.view
            // The view model is informed through onEditorAction, which handles only the Done
            // action.
            binding.suggestedEditText.setOnEditorActionListener { view: TextView, id: Int, keyEvent: KeyEvent? -> onEditorAction(view, id, keyEvent) }

            binding.suggestedEditText.addAfterTextChangedListener(::updateLettersCounter)
            // Swipe interception is only set up for right-to-left contexts.
            if (result.context.isRtl()) {
                binding.suggestedEditText.interceptSwipeEvents(object : LetterLimitListener {
                    override fun onLimitReached() {
                        listener?.onLimitReached()
                    }
                    override fun onLimitReset() {
                        listener?.onLimitReset()
                    }

                }, enabledProvider, resetAction)
            }

            // Touches are not consumed here, so the EditText still places the cursor and opens the
            // keyboard.
            binding.suggestedEditText.setOnTouchListener { v, event ->
                onTouchEditText(v, event)
            }
            return result
        }

    /**
     * Returning true for Done marks the action as handled. Clearing focus ends editing once the
     * view model has started its save. Any other action returns false and gets the default
     * handling.
     */
    private fun onEditorAction(view: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            viewModel.onDoneClicked()
            binding.suggestedEditText.clearFocus()
            return true
        }
        return false
    }

    /**
     * Only shows the cursor and returns false, so the touch event continues to the EditText.
     */
    private fun onTouchEditText(view: View, motionEvent: MotionEvent?): Boolean {
        binding.suggestedEditText.isCursorVisible = true
        return false
    }

    /**
     * For example, the text "Call back" gives "9/160".
     */
    @SuppressLint("SetTextI18n")
    private fun updateLettersCounter(text: String = "") {
        binding.lettersNumber.text = "${text.length}/160"
    }

}
