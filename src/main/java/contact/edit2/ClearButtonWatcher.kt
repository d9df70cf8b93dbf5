package contact.edit2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import app.settings.ContactForm

class ClearButtonWatcher(
    private val viewModel: ContactForm,
    private val clearButton: ImageView
) : TextWatcher {

    private var currentItem: ContactForm.FormItem? = null

    private var wasEmpty = true

    fun setItem(item: ContactForm.FormItem?) {
        currentItem = item
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        wasEmpty = s.isNullOrEmpty()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no-op
    }

    /**
     * This also runs for setText during bind, so the bound text is written back to currentItem.
     */
    override fun afterTextChanged(s: Editable?) {
        val st = s.toString()
        // Before the first setItem there is no item, so only the button visibility changes.
        currentItem?.value = st

        // The form's empty fields are checked at lengths 0 and 1, and when a longer text replaces an
        // empty one. There a field may have just become empty or filled; other longer edits skip the call.
        clearButton.visibility = when {
            st.isEmpty() -> {
                viewModel.ensureTrailingEmptyFields()
                View.INVISIBLE
            }
            st.length == 1 -> {
                viewModel.ensureTrailingEmptyFields()
                View.VISIBLE
            }
            else -> {
                if (wasEmpty) viewModel.ensureTrailingEmptyFields()
                View.VISIBLE
            }
        }
    }

}
