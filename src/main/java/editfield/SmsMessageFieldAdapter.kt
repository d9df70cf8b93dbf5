/*
 * Adapter for the SMS message row, which is shown but not typed into. Taps go to the view model's
 * onMessageClick, and the message is shown with the cursor at its start. The payload bind runs the
 * full bind, then observes the view model's message stream and rebinds this row on each emission.
 */
package editfield

import ai.sync.base.delegate.adapter.LambdaBindingAdapter.BindingViewHolder
import ai.sync.call.R
import ai.sync.calls.businesscard.feature.edit.EditItem
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import app.businesscard.editstate.EditViewModel
import viewutil.setDebouncedClickListener

class SmsMessageFieldAdapter(viewModel: EditViewModel) :
    BusinessCardFieldAdapter<EditItem.SmsMessage>(viewModel) {

    override val inputType: Int = InputType.TYPE_CLASS_TEXT

    override val layoutId: Int = R.layout.item_edit_business_card_sms_message

    @StringRes
    override val hintRes: Int = R.string.business_card_sms_message

    /**
     * Does not call super, so the 500-character filter is set again here. Touch focus and
     * long-press are off so a tap reaches the debounced click listener.
     */
    override fun configureEditText(editText: EditText) {
        editText.apply {
            isClickable = true
            isFocusable = true
            filters = arrayOf(InputFilter.LengthFilter(500))
            isFocusableInTouchMode = false
            isLongClickable = false
            setDebouncedClickListener { viewModel.onMessageClick() }
        }
    }

    override fun setTextAndSelectEnd(editText: EditText, text: String?) {
        super.setTextAndSelectEnd(editText, text)
        // The base puts the cursor at the end; moving it back to 0 shows the start of a long
        // message.
        editText.setSelection(0)
    }

    /**
     * The payload bind runs the full bind, then rebinds the row with each smsMessageItem
     * emission.
     */
    override fun onBind(position: Int, item: EditItem.SmsMessage, viewHolder: BindingViewHolder, payloads: List<Any?>) {
        onBind(position, item, viewHolder)
        // Only the last bound holder observes; it gets the latest message at once.
        viewModel.message.removeObservers(lifecycleOwner)
        viewModel.message.observeWith {
            // Each emission is passed straight to bindItem as the row's new item.
            bindItem(it, viewHolder) }
    }

    override fun onValueChanged(view: View, item: String?, adapterPosition: Int) {
        // Gets the trimmed text, or null when blank.
        viewModel.onMessageChanged(item)
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is EditItem.SmsMessage

}
