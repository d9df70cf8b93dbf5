/*
 * Drives the during-call note tab. It inflates a note field with a 160-character limit and a live
 * counter, and forwards each edit to CallNoteViewModel. It then reflects the view model's
 * suggestions, Done visibility and save events back into the views. Observers and listeners are
 * attached in the view getter, so they are wired when the tab's view is requested, and release
 * also calls the view model's onDestroy.
 */
package duringcall.note

import ai.sync.base.ui.StringResources
import ai.sync.calls.duringcall.tabs.action.tab.TabController
import ai.sync.call.R
import app.ui.binding.SuggestedEditTextBinding
import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import app.account2.showMessageToastOptional
import floating.FloatingView
import app.util2.KeyboardUtils
import app.livedata.Holder
import viewutil.addAfterTextChangedListener
import viewutil.setDebouncedClickListener

class CallNoteTabController(
    private val floatingView: FloatingView,
    viewModel: CallNoteViewModel,
    lifecycle: Lifecycle
) : TabController<CallNoteViewModel>(floatingView, viewModel, lifecycle) {

    private val context: Context = floatingView.context
    val containerView: View = inflater.inflate(R.layout.view_during_call_note, null, false)
    val binding = SuggestedEditTextBinding.bind(containerView)

    init {
        with(binding.suggestedEditText) {
            hint = StringResources[context, R.string.add_call_note]
            // updateCounter hardcodes the same 160 as its denominator, so change both together.
            filters = arrayOf(InputFilter.LengthFilter(160))
        }
        // Shows 0/160 before any typing, since the text listener is added only later in
        // setupListeners.
        updateCounter("")
    }

    override val view: View
        get() {
            observeViewModel()
            setupListeners()
            return containerView
        }

    override fun release() {
        super.release()
        viewModel.onDestroy()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        // Each edit is saved at once and recounted, e.g. typing "hi" shows 2/160.
        binding.suggestedEditText.addAfterTextChangedListener {
            viewModel.saveNote(it)
            updateCounter(it)
        }
        binding.doneBtn.setDebouncedClickListener {
            viewModel.onDoneClicked()
            binding.suggestedEditText.clearFocus()
            // The cursor stays hidden after Done until onEditTouch shows it again on the next
            // touch.
            binding.suggestedEditText.isCursorVisible = false
        }

        binding.suggestedEditText.setOnTouchListener { _, event -> onEditTouch(event) }
    }

    // Shows the cursor again once the field is touched; the touch itself is not consumed.
    private fun onEditTouch(event: MotionEvent?): Boolean {
        binding.suggestedEditText.isCursorVisible = true
        return false
    }

    @SuppressLint("SetTextI18n")
    private fun updateCounter(text: String) {
        binding.lettersNumber.text = "${text.length}/160"
    }

    private fun observeViewModel() {
        // The controller itself is passed as the lifecycle owner for these observers.
        viewModel.suggestions.observe(this, ::onSuggestionChanged)
        viewModel.doneVisible.observe(this, ::onDoneVisibilityChanged)
        viewModel.saveResult.observe(this, ::onNoteSaved)
    }

    private fun onSuggestionChanged(suggestionHolder: Holder<String>) {
        with(binding.suggestedEditText) { setText(suggestionHolder.getValue()) }
    }

    private fun onDoneVisibilityChanged(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the field does not
        // shift.
        binding.doneBtn.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Only the arrival of the event matters; its Unit payload is ignored.
     */
    private fun onNoteSaved(ignore: Unit?) {
        KeyboardUtils.hideKeyboardForView(binding.suggestedEditText)
        showMessageToastOptional(context, StringResources[context, R.string.note_save_success])
    }
}
