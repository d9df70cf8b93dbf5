/*
 * Shows one editable text value from an EditItem.StringValue, with a clear button, and reports
 * each user edit back to the subclass. createViewHolder builds an EditFieldViewHolder whose init
 * configures the EditText once through setupEditText, hides the clear button and attaches the
 * change listener. On each bind, onBind goes through bindItem to the holder's bind, which writes
 * the item's value and puts the cursor at the end. Typing and clear clicks both go through
 * onChanged, which normalizes the text for onTextChanged and shows or hides the clear button.
 */
package app.businesscard.editfield

import ai.sync.base.delegate.adapter.LambdaBindingAdapter.BindingViewHolder
import ai.sync.call.R
import app.ui.binding.ItemBusinessDetailsEditFieldBinding
import ai.sync.calls.businesscard.feature.edit.EditItem
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import app.businesscard.editstate.EditViewModel
import app.di4.DebugLogger
import app.util.nullIfBlank
import ui.businesscard.BindingAdapter
import viewutil.addAfterTextChangedListener

/**
 * Shared adapter for single-string edit rows. Subclasses supply the hint and input type, and react
 * to edits through onTextChanged.
 */
abstract class BaseEditFieldDelegate<T : EditItem.StringValue>(
    val viewModel: EditViewModel
) : BindingAdapter<T>() {

    /**
     * createViewHolder calls this on the parent view and hands the resulting binding to the
     * holder.
     */
    override val bindingFactory: (View) -> ViewBinding = ItemBusinessDetailsEditFieldBinding::bind

    override val layoutId: Int = R.layout.item_business_details_edit_field

    abstract fun getHintResId(): Int

    open fun isRequired(): Boolean = false

    abstract fun getInputTypeValue(): Int

    /**
     * Used as the LengthFilter limit in setupEditText, so typed or pasted text beyond 500
     * characters is cut off.
     */
    open fun getMaxLength(): Int = 500

    /**
     * Paired with minLines = 1 in setupEditText, so the field starts as one line.
     */
    open val maxLines: Int = 1

    /**
     * Runs once per holder from its init, not on every bind, so the hooks it reads must not depend
     * on the bound item.
     */
    protected open fun setupEditText(editText: EditText) {
        val hintText = editText.context.getText(getHintResId())
        // Required fields get the spanned hint, so "Email" is shown as "Email *" with a red
        // asterisk. toString drops any styling in the resource text, while the optional branch
        // keeps it.
        editText.hint = if (isRequired()) {
            buildHintText(editText.context, hintText.toString())
        } else {
            hintText
        }
        editText.minLines = 1
        editText.maxLines = maxLines
        editText.inputType = getInputTypeValue()
        editText.isFocusableInTouchMode = true
        editText.isClickable = true
        editText.isFocusable = true
        // Assigning a new array replaces any filters already on the view.
        editText.filters = arrayOf(InputFilter.LengthFilter(getMaxLength()))
    }

    override fun onBind(position: Int, item: T, viewHolder: BindingViewHolder) {
        super.onBind(position, item, viewHolder)
        bindItem(item, viewHolder)
    }

    /**
     * The cast holds only for holders made by createViewHolder here. A subclass that returns
     * another holder type must also override this, or binding throws ClassCastException.
     */
    open fun bindItem(item: T, viewHolder: BindingViewHolder) {
        (viewHolder as BaseEditFieldDelegate<T>.EditFieldViewHolder).bind(item)
    }

    // Receives the trimmed value, or null when it is blank
    open fun onTextChanged(text: String?) {}

    /**
     * Moves the cursor to the end, so "abc" gives selection 3. If the length filter cuts a
     * 600-character value to 500, setSelection(600) throws, and the catch logs the error so
     * binding continues. Null text leaves the selection unchanged.
     */
    protected open fun setTextWithCursor(editText: EditText, text: String?) {
        editText.setText(text)
        text?.let {
            try {
                editText.setSelection(it.length)
            } catch (e: Exception) {
                DebugLogger.instance.logError("DEBUG", "setSelection", e)
            }
        }
    }

    override fun createViewHolder(parent: View): BindingViewHolder =
        EditFieldViewHolder(bindingFactory(parent), viewModel) { onCreated(it) }

    /**
     * Inner so it can call the delegate's setupEditText and onTextChanged.
     */
    inner class EditFieldViewHolder(
        private val parentBinding: ViewBinding,
        private val viewModel: EditViewModel,
        onCreated: (ViewBinding) -> Unit
    ) : BindingViewHolder(parentBinding, onCreated) {

        private val editText: EditText
        private val clearButton: View

        /**
         * The views must be found and configured before the listener is attached. The clear button
         * starts hidden until bind or an edit shows it.
         */
        init {
            editText = parentBinding.root.findViewById(R.id.edit_data)
            setupEditText(editText)
            clearButton = parentBinding.root.findViewById(R.id.clear_data)
            clearButton.visibility = View.GONE
            clearButton.setOnClickListener { onClearClicked(it) }

            editText.addAfterTextChangedListener(::onChanged)
        }

        /**
         * The change is reported explicitly with null after the text is cleared.
         */
        private fun onClearClicked(view: View) {
            clearButton.visibility = View.GONE
            editText.setText(null)

            onChanged(null)
        }

        private fun onChanged(value: String?) {
            // "  Bob " is reported as "Bob" and "   " as null. Visibility uses the raw value,
            // which gives the same result for blank text.
            this@BaseEditFieldDelegate.onTextChanged(value?.trim()?.nullIfBlank())
            clearButton.visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        /**
         * Sets the clear button from the bound value, since an empty value has nothing to clear.
         */
        fun bind(item: EditItem.StringValue) {
            val value = item.value
            setTextWithCursor(editText, value)
            clearButton.visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    companion object
}
