package app.inputdialog

import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView

/** Finds the input field among the custom view's children. */
private const val INPUT_FIELD_TAG = "dialog-input-field"

/**
 * A text field as the dialog's content, with the views of [layoutRes] below it when given. The
 * positive button hands the text to [callback]; it stays disabled while the field is empty unless
 * [allowEmpty]. [maxLength] above zero caps the text.
 */
fun MaterialDialog.customInput(
    @LayoutRes layoutRes: Int? = null,
    prefill: CharSequence? = null,
    inputType: Int = InputType.TYPE_CLASS_TEXT,
    allowEmpty: Boolean = false,
    maxLength: Int = 0,
    textChangeCallback: ((MaterialDialog, CharSequence) -> Unit)? = null,
    callback: ((MaterialDialog, CharSequence) -> Unit)? = null,
): MaterialDialog {
    val field = EditText(windowContext).apply {
        tag = INPUT_FIELD_TAG
        this.inputType = inputType
        if (maxLength > 0) filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        setText(prefill)
        setSelection(text.length)
    }
    val content = LinearLayout(windowContext).apply {
        orientation = LinearLayout.VERTICAL
        addView(field)
        if (layoutRes != null) LayoutInflater.from(windowContext).inflate(layoutRes, this, true)
    }
    customView(view = content, scrollable = true)
    setActionButtonEnabled(WhichButton.POSITIVE, allowEmpty || !prefill.isNullOrEmpty())
    field.doAfterTextChanged { text ->
        setActionButtonEnabled(WhichButton.POSITIVE, allowEmpty || !text.isNullOrEmpty())
        textChangeCallback?.invoke(this, text ?: "")
    }
    positiveButton { callback?.invoke(this, field.text) }
    return this
}

/** [customInput] without an extra layout, under the names that InputDialogFragment uses. */
fun MaterialDialog.input(
    text: CharSequence? = null,
    textInputType: Int = InputType.TYPE_CLASS_TEXT,
    allowEmptyResult: Boolean = false,
    maxTextLength: Int = 0,
    textChangeCallback: ((MaterialDialog, CharSequence) -> Unit)? = null,
    callback: ((MaterialDialog, CharSequence) -> Unit)? = null,
): MaterialDialog = customInput(null, text, textInputType, allowEmptyResult, maxTextLength, textChangeCallback, callback)

/** [customInput] with the views of [layoutRes] below the field. */
fun MaterialDialog.input(
    @LayoutRes layoutRes: Int,
    prefill: CharSequence? = null,
    inputType: Int = InputType.TYPE_CLASS_TEXT,
    callback: ((MaterialDialog, CharSequence) -> Unit)? = null,
): MaterialDialog = customInput(layoutRes = layoutRes, prefill = prefill, inputType = inputType, callback = callback)

/** The field that [customInput] put into the dialog. */
fun MaterialDialog.getInputField(): EditText = getCustomView().findViewWithTag(INPUT_FIELD_TAG)

/** Gives the positive button, the dialog's main action, the text colour [color]. */
fun MaterialDialog.primaryColor(@ColorRes color: Int): MaterialDialog {
    getActionButton(WhichButton.POSITIVE).updateTextColor(ContextCompat.getColor(windowContext, color))
    return this
}
