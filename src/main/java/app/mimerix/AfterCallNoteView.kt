/*
 * Builds the after-call note editor and wires it both ways to an AfterCallNoteViewModel. Text
 * edits go to updateNote and the done button goes to onClearClicked. In the other direction, the
 * note holder, the clear-button visibility and a one-shot save event are observed and shown in the
 * edit text, the button and a toast. The view is inflated once at construction, but observers and
 * listeners are attached only when createView runs.
 */
package app.mimerix

import ai.sync.call.R
import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.account2.showMessageToastOptional
import app.di.viewmodel.ViewBoundFragmentScreen
import app.livedata.Holder
import app.ui.binding.SuggestedEditBinding
import app.util2.KeyboardUtils
import viewutil.addAfterTextChangedListener

class AfterCallNoteView constructor(fragment: Fragment, private val context: Context) : ViewBoundFragmentScreen<AfterCallNoteViewModel>(fragment) {

    /**
     * Inflated with a null parent and not attached, so the host must add it.
     */
    val rootView: View = inflater.inflate(R.layout.view_after_call_note, null, false)
    val binding: SuggestedEditBinding = SuggestedEditBinding.bind(rootView)

    init {
        binding.suggestedEditText.hint = context.getString(R.string.add_call_note)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onDestroy()
    }

    override fun createView(): View {
        observeViewModel()
        setupListeners()
        return rootView
    }

    private fun setupListeners() {
        binding.suggestedEditText.addAfterTextChangedListener { viewModel.updateNote(it) }
        binding.icDoneBtn.setOnClickListener { onClearClick() }
        binding.suggestedEditText.setOnTouchListener { _: View, _: MotionEvent -> onTouch() }
    }

    private fun onClearClick() {
        viewModel.onClearClicked()
        binding.suggestedEditText.clearFocus()
        binding.suggestedEditText.isCursorVisible = false
    }

    private fun onTouch(): Boolean {
        binding.suggestedEditText.isCursorVisible = true
        // Returning false leaves the touch unconsumed, so the edit text still handles it and can
        // take focus.
        return false
    }

    private fun observeViewModel() {
        viewModel.noteText.observe(this, Observer { onNoteChanged(it) })
        viewModel.clearVisible.observe(this, Observer { onClearVisibilityChanged(it) })
        viewModel.saveEvent.observe(this, Observer { onSaveSuccess(it) })
    }

    private fun onNoteChanged(holder: Holder<String>) {
        binding.suggestedEditText.setText(holder.getValue())
    }

    private fun onClearVisibilityChanged(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        binding.icDoneBtn.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun onSaveSuccess(unit: Unit) {
        KeyboardUtils.hideKeyboardForView(binding.suggestedEditText)
        val string = context.getString(R.string.note_save_success)
        context.showMessageToastOptional(string)
    }

}
