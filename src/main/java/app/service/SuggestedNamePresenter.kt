/*
 * Drives an after-call page with an editable suggested name. The input is capped at 25 characters.
 * Whenever the view model's router emits, it hides the keyboard, moves the cursor to the end of
 * the text and shows a confirmation toast.
 */
package app.service

import ai.sync.call.R
import android.content.Context
import android.text.InputFilter
import android.view.View
import androidx.fragment.app.Fragment
import app.account2.showMessageToast
import app.aftercall3.AfterCallPageScreen
import app.util2.KeyboardUtils

class SuggestedNamePresenter(
    fragment: Fragment,
    private val context: Context
):AfterCallPageScreen<SuggestedNameView>(fragment){

    init {
        // Runs during construction, so binding must already be available from the base class. It
        // replaces any filters set earlier.
        binding.suggestedEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(25))
    }

    override fun createView(): View {
        val view = super.createView()
        // Observation follows this presenter's lifecycle, and the emitted value is not used.
        viewModel.router.observe(this) { updateResult ->
            binding.suggestedEditText.apply {
                KeyboardUtils.hideKeyboardForView(this)
                setSelection(text.length)
            }
            context.getString(R.string.suggested_name_update_msg).run {
                view.showMessageToast(this)
            }
        }
        return view
    }
}
