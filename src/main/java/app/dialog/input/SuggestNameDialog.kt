/*
 * Builds a dialog for entering a name, with a text field, a length counter, and add and cancel
 * buttons placed in a material alert dialog. A null Args falls back to a default title, plain text
 * input and no counter. The add button and the keyboard Done action both go through
 * validateAndSubmit, which submits the trimmed text only when it is non-blank and not too long,
 * then dismisses. The counter and the add button colour follow the text as it changes, and the
 * keyboard is hidden on every path that closes the dialog.
 */
package app.dialog.input

import android.app.Dialog
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.account2.showToastOptional
import app.util2.KeyboardUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import viewutil.addAfterTextChangedListener
import viewutil.setDebouncedClickListener

object SuggestNameDialog {
    /**
     * A maxLength of -1 hides the counter but keeps the add button colour live. A positive value
     * shows a live counter and enforces that length. Any other value hides the counter and stops
     * colour updates. A maxLines of zero or below leaves the field's default.
     */
    data class Args(
        val title: String?,
        val inputType: Int = InputType.TYPE_CLASS_TEXT,
        val predefinedText: String = "",
        val positiveBtnTitle: String = "",
        val maxLength: Int = 0,
        val maxLines: Int = -1,
    ) {
    }

    fun createDialog(
        context: android.content.Context,
        args: Args?,
        overlay: Boolean = false,
        onCancel: (() -> Unit)? = null,
        onDismiss: ((View, EditText) -> Unit)? = null,
        onSubmit: ((String) -> Unit)? = null
    ): Dialog {
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(ai.sync.call.R.layout.dialog_suggest_name, null)
        val suggestNameEditText = contentView.findViewById<EditText>(ai.sync.call.R.id.suggest_name_edit_text)
        val lengthTextView = contentView.findViewById<TextView>(ai.sync.call.R.id.suggest_name_length_text)
        val addButton = contentView.findViewById<TextView>(ai.sync.call.R.id.suggest_add_btn)
        val cancelButton = contentView.findViewById<View>(ai.sync.call.R.id.suggest_cancel_btn)

        // Parse args
        val title = args?.title ?: context.getString(ai.sync.call.R.string.suggest_name)
        val inputType = args?.inputType ?: InputType.TYPE_CLASS_TEXT
        val maxLength = args?.maxLength ?: 0
        // This is null only when args is null, and then the field keeps its default line limit.
        val maxLines = args?.maxLines
        val predefined = args?.predefinedText
        val positiveBtnTitle = args?.positiveBtnTitle

        // Setup initial state
        suggestNameEditText.inputType = inputType
        suggestNameEditText.setText(predefined)
        suggestNameEditText.requestFocus()
        maxLines?.takeIf { lines -> lines > 0 }?.let { lines -> suggestNameEditText.maxLines = lines }

        // Initialize text and color
        lengthTextView.text = formatCounterText(predefined, maxLength)
        lengthTextView.setTextColor(counterColor(context, predefined, maxLength))
        addButton.setTextColor(addButtonColor(context, predefined))

        when {
            maxLength == -1 -> {
                lengthTextView.visibility = View.GONE
                suggestNameEditText.addAfterTextChangedListener { addButton.setTextColor(addButtonColor(context, it)) }
            }
            maxLength > 0 -> {
                lengthTextView.visibility = View.VISIBLE
                suggestNameEditText.addAfterTextChangedListener {
                    addButton.setTextColor(addButtonColor(context, it))
                    lengthTextView.text = formatCounterText(it, maxLength)
                    lengthTextView.setTextColor(counterColor(context, it, maxLength))
                }
            }
            else -> {
                // No text listener is added here, so the add button keeps the colour computed from
                // the predefined text.
                lengthTextView.visibility = View.GONE
            }
        }

        // Buttons
        addButton.text = positiveBtnTitle?.takeIf { it.isNotEmpty() } ?: context.getString(ai.sync.call.R.string.add)

        // Build dialog
        val builder = MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setView(contentView)
            .setOnDismissListener {
                KeyboardUtils.hideKeyboardForView(suggestNameEditText)
                onDismiss?.invoke(contentView, suggestNameEditText)
            }
            .setOnCancelListener {
                // Cancelling, for example by back press, also hides the keyboard before the caller
                // is told.
                KeyboardUtils.hideKeyboardForView(suggestNameEditText)
                onCancel?.invoke()
            }

        // The dialog is created before the click handlers are attached, because the handlers need
        // this instance to dismiss it.
        val suggestNameDialog = builder.create()

        // Actions
        addButton.setDebouncedClickListener {
            val text = suggestNameEditText.text.toString()
            KeyboardUtils.hideKeyboardForView(suggestNameEditText)
            validateAndSubmit(context, suggestNameDialog, text, maxLength, onSubmit)
        }

        suggestNameEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val text = suggestNameEditText.text.toString()
                KeyboardUtils.hideKeyboardForView(suggestNameEditText)
                validateAndSubmit(context, suggestNameDialog, text, maxLength, onSubmit)
            }
            // Returning false leaves the Done action unconsumed, so the default handling also runs
            // after the submit attempt.
            false
        }

        cancelButton.setDebouncedClickListener {
            KeyboardUtils.hideKeyboardForView(suggestNameEditText)
            suggestNameDialog.dismiss()
        }

        // Show keyboard
        contentView.post { KeyboardUtils.showKeyboard(suggestNameEditText) }

        return suggestNameDialog.setOverlay(overlay)
    }

    private fun validateAndSubmit(
        context: android.content.Context,
        dialog: Dialog?,
        content: String,
        maxLength: Int,
        onSubmit: ((String) -> Unit)?
    ) {
        // Blank or whitespace-only text does nothing: no toast is shown and the dialog stays open.
        if (content.trim().isNotEmpty()) {
            when {
                // Length is checked on the untrimmed text, but the trimmed text is submitted. For
                // example, " ab " with maxLength 3 is rejected. A maxLength of zero or below skips
                // this check.
                content.length > maxLength && maxLength > 0 ->
                    context.showToastOptional(ai.sync.call.R.string.long_text_validation_msg)
                else -> {
                    onSubmit?.invoke(content.trim())
                    dialog?.dismiss()
                }
            }
        }
    }

    private fun formatCounterText(content: String?, maxLength: Int): String {
        // Null content counts as length 0, giving for example "0 / 20".
        return String.format("%d / %d", content?.length ?: 0, maxLength)
    }

    private fun counterColor(context: android.content.Context, content: String?, maxLength: Int): Int {
        // The counter turns red only when the length goes past maxLength. For example, 11
        // characters against 10 is red, while exactly 10 stays gray.
        return if ((content?.length ?: 0) > maxLength) {
            ContextCompat.getColor(context, ai.sync.call.R.color.warning_red)
        } else {
            ContextCompat.getColor(context, ai.sync.call.R.color.gray_label)
        }
    }

    private fun addButtonColor(context: android.content.Context, content: String?): Int {
        // Blank text such as "   " gives gray, while null content fails the == true test and gives
        // the main colour.
        return if (content?.trim()?.isEmpty() == true) ContextCompat.getColor(context, ai.sync.call.R.color.gray_label)
        else ContextCompat.getColor(context, ai.sync.call.R.color.main)
    }
}
