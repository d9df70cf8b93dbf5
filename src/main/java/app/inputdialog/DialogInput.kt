package app.inputdialog

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input as materialInput

/**
 * A text field in the dialog, filled with [text]: [callback] gets the text when the positive button
 * is pressed (an empty one only when [allowEmptyResult]), [textChangeCallback] each edit. No
 * [maxTextLength] leaves the length free.
 */
fun MaterialDialog.input(
    text: CharSequence? = null,
    textInputType: Int = InputType.TYPE_CLASS_TEXT,
    allowEmptyResult: Boolean = false,
    maxTextLength: Int? = null,
    textChangeCallback: (MaterialDialog, CharSequence) -> Unit = { _, _ -> },
    callback: (MaterialDialog, CharSequence) -> Unit
): MaterialDialog {
    materialInput(
        prefill = text,
        inputType = textInputType,
        maxLength = maxTextLength,
        allowEmpty = allowEmptyResult,
        callback = callback
    )
    getInputField().addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) = textChangeCallback(this@input, s)
    })
    return this
}
