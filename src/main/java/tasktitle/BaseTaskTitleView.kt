/*
 * A shared screen for editing a task title. createView finds the edit text and the done button
 * inside the subclass's containerView, binds them to the view model's LiveData, and sends input
 * back to it. Text edits go to onTextChanged and done clicks go to onDoneClick. A save event hides
 * the keyboard and shows a success toast.
 */
package tasktitle

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import ai.sync.call.R
import app.account2.showToastMessage
import app.di.viewmodel.ViewBoundFragmentScreen
import app.livedata.observeValue as observe
import app.util2.KeyboardUtils
import viewutil.addAfterTextChangedListener

abstract class BaseTaskTitleView<T: TaskTitleViewModel>(
    fragment: Fragment,
    private val context: Context
): ViewBoundFragmentScreen<T>(fragment) {
    /**
     * Subclasses must set this during construction, before createView reads it.
     */
    abstract val containerView: View
    private lateinit var suggestedEditText: EditText
    private lateinit var doneBtn: View

    override fun onStart() {
        super.onStart()
        viewModel.onDestroy()
    }

    override fun createView(): View {
        // These lookups must come before bindViewModel and setupListeners, which both use these
        // lateinit views.
        suggestedEditText = containerView.findViewById(R.id.suggested_edit_text)
        doneBtn = containerView.findViewById(R.id.ic_done_btn)

        bindViewModel()

        setupListeners()

        return containerView
    }

    private fun bindViewModel() {
        with(viewModel) {
            titleState.observe(this@BaseTaskTitleView) { suggestedEditText.setText(it.getValue()) }
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when text appears.
            doneVisible.observe(this@BaseTaskTitleView) { doneBtn.visibility = if (it) View.VISIBLE else View.INVISIBLE }
            saveEvent.observe(this@BaseTaskTitleView) {
                KeyboardUtils.hideKeyboardForView(suggestedEditText)
                context.showToastMessage(context.getString(R.string.task_save_success))
            }
        }
    }

    private fun setupListeners() {
        suggestedEditText.addAfterTextChangedListener { viewModel.onTextChanged(it) }
        doneBtn.setOnClickListener(::onDoneButtonClick)
        suggestedEditText.setOnTouchListener(::onSuggestedTouch)
    }


    private fun onDoneButtonClick(v: View) {
        viewModel.onDoneClick()
        suggestedEditText.clearFocus()
        // Hides the cursor after a save; the next touch shows it again through onSuggestedTouch.
        suggestedEditText.isCursorVisible = false

    }

    private fun onSuggestedTouch(v: View, event: MotionEvent): Boolean {
        suggestedEditText.isCursorVisible = true
        // Returning false lets the edit text still handle the touch itself.
        return false
    }
}
