/*
 * Drives one after-call page where the user edits a suggested name. createView wires the input
 * listeners to an AfterCallViewModel and observes its LiveData. The text, hint, title and button
 * visibility follow the view model, while edits, confirm and skip flow back to it. The layout is
 * inflated and bound once, at construction, so rootView and binding already exist when createView
 * returns the view.
 */
package app.aftercall3

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import ai.sync.call.R
import app.di.viewmodel.ViewBoundFragmentScreen
import app.ui.binding.FragmentAfterCallPageBinding
import viewutil.addAfterTextChangedListener
import viewutil.setVisible

open class AfterCallPageScreen<T : AfterCallViewModel>(
    fragment: Fragment
) : ViewBoundFragmentScreen<T>(fragment) {

    /**
     * Inflated with a null parent and attachToRoot false, so the root's layout params are not
     * applied here; whoever receives the view from createView attaches it.
     */
    private val rootView: View = inflater.inflate(R.layout.fragment_after_call_page, null, false)

    /**
     * Open, so a subclass can supply its own binding; every listener and setter here writes
     * through binding.
     */
    open val binding: FragmentAfterCallPageBinding = FragmentAfterCallPageBinding.bind(rootView)

    private fun setNameText(screen: AfterCallPageScreen<*>, name: String?) {
        screen.binding.suggestedEditText.setText(name)
    }

    private fun setHintText(screen: AfterCallPageScreen<*>, hint: String?) {
        screen.binding.suggestedEditText.setHint(hint)
    }

    // INVISIBLE keeps the button's space in the layout
    private fun setClearVisibility(screen: AfterCallPageScreen<*>, isVisible: Boolean) {
        screen.binding.doneButton.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    private fun setTitleText(screen: AfterCallPageScreen<*>, title: String?) {
        screen.binding.pageNumber.text = title
    }

    private fun setSkipVisibility(screen: AfterCallPageScreen<*>, isVisible: Boolean) {
        screen.binding.skipButton.setVisible(isVisible)
    }

    private fun bindListeners() {
        val screen = this
        // Every edit is passed to onNameChanged with the field's current text.
        binding.suggestedEditText.addAfterTextChangedListener { name ->
            viewModel.onNameChanged(name)
        }
        binding.doneButton.setOnClickListener { onClearClick(screen, it) }
        binding.suggestedEditText.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(screen, v, actionId, event)
        }
        binding.suggestedEditText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onFocusChange(screen, v, hasFocus)
        }
        binding.skipButton.setOnClickListener { onSkipClick(screen, it) }
    }

    private fun onClearClick(screen: AfterCallPageScreen<*>, it: View) {
        // This is the same confirm-then-clearFocus pair as the IME Done action. Clearing focus
        // triggers onFocusChange with hasFocus false, which hides the cursor.
        screen.viewModel.onConfirm()
        screen.binding.suggestedEditText.clearFocus()
    }

    private fun onEditorAction(
        screen: AfterCallPageScreen<*>,
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Only IME_ACTION_DONE is consumed. Returning false for other actions, such as NEXT,
        // leaves them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            screen.viewModel.onConfirm()
            screen.binding.suggestedEditText.clearFocus()
            return true
        }
        return false
    }

    // On focus the cursor is shown and moved to the end of the text
    private fun onFocusChange(screen: AfterCallPageScreen<*>, v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // For example, with the text "abc", gaining focus puts the cursor at index 3, after
            // the last character.
            screen.binding.suggestedEditText.setSelection(screen.binding.suggestedEditText.getText().length)
            screen.binding.suggestedEditText.setCursorVisible(true)
        } else {
            screen.binding.suggestedEditText.setCursorVisible(false)
        }
    }

    private fun onSkipClick(screen: AfterCallPageScreen<*>, it: View) {
        screen.viewModel.onSkipClick()
    }

    private fun observeViewModel() {
        val screen = this
        viewModel.name.observe(this) { setNameText(screen, it) }
        viewModel.hint.observe(this) { setHintText(screen, it) }
        // The done button's visibility comes from the LiveData returned by onPause(): true shows
        // it, false makes it INVISIBLE.
        viewModel.onPause().observe(this) { setClearVisibility(screen, it) }
        viewModel.title.observe(this) { setTitleText(screen, it) }
        viewModel.isSkipVisible.observe(this) { setSkipVisibility(screen, it) }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start of the screen, after the base onStart.
        viewModel.onDestroy()
    }

    override fun createView(): View {
        // Listeners are wired before the observers. The cursor starts hidden and is shown only
        // once onFocusChange sees focus.
        bindListeners()
        observeViewModel()
        binding.suggestedEditText.setCursorVisible(false)
        return rootView
    }
}
