/*
 * Binds an edit field and a done button from containerView to a SuggestedTextViewModel on a call
 * tab. Typing goes to the view model, which sends back the text, the button's visibility and save
 * events. Reading view does all the wiring, so it must happen before anything touches the two
 * views, and release then shuts the view model down.
 */
package app.calls.notes

import app.account2.showMessageToastOptional
import ai.sync.base.ui.getString
import ai.sync.call.R
import ai.sync.calls.duringcall.tabs.action.tab.TabController
import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import app.livedata.observeValue as observe
import app.util2.KeyboardUtils
import viewutil.addAfterTextChangedListener

abstract class SuggestedTextController<T : SuggestedTextViewModel>(
    view: View,
    viewModelDuringCall: SuggestedTextViewModel,
    lifecycle: Lifecycle
) : TabController<SuggestedTextViewModel>(view, viewModelDuringCall, lifecycle) {

    /**
     * Captured at construction for the string lookup and toast shown on save.
     */
    private val context = view.context
    /**
     * Both views are assigned only inside the view getter, and the observers and listeners use
     * them, so touching them earlier throws.
     */
    private lateinit var suggestedEditText: EditText
    private lateinit var doneBtn: View

    /**
     * Must contain views with the ids suggested_edit_text and ic_done_btn.
     */
    abstract val containerView: View

    override fun release() {
        super.release()
        viewModel.onDestroy()
    }

    override val view: View get() {
        suggestedEditText = containerView.findViewById(R.id.suggested_edit_text)
        doneBtn = containerView.findViewById(R.id.ic_done_btn)
        observeViewModel()
        setupListeners()
        return containerView
    }

    private fun observeViewModel() {
        viewModel.suggestedText.observe(this) {
            suggestedEditText.setText(it.getValue())
        }
        viewModel.doneVisibility.observe(this) { isVisible ->
            // INVISIBLE keeps the button's space in the layout
            doneBtn.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        }
        viewModel.saveEvent.observe(this) {
            KeyboardUtils.hideKeyboardForView(suggestedEditText)
            context.showMessageToastOptional(getString(context, R.string.task_save_success))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        suggestedEditText.addAfterTextChangedListener {
            viewModel.onTextChanged(it)
        }
        doneBtn.setOnClickListener {
            viewModel.onDoneClicked()
            suggestedEditText.clearFocus()
            suggestedEditText.isCursorVisible = false
        }
        suggestedEditText.setOnTouchListener { _, _ ->
            suggestedEditText.isCursorVisible = true
            // Returning false leaves the touch to the EditText, so focus and cursor placement
            // still work.
            false
        }
    }
}
