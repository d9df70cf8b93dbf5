package app.businesscard.editfield

import android.annotation.SuppressLint
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import ai.sync.base.delegate.adapter.LambdaBindingAdapter.BindingViewHolder
import ai.sync.call.R
import app.ui.binding.ItemBusinessDetailsEditFieldBinding as ItemBusinessDescriptionBinding
import ai.sync.calls.businesscard.feature.edit.EditItem
import app.businesscard.editstate.EditViewModel
import androidx.viewbinding.ViewBinding
import bindingutil.observeWith
import viewutil.setClickListener

class BusinessDescriptionDelegate(viewModel: EditViewModel) :
    BaseEditFieldDelegate<EditItem.BusinessDescription>(viewModel) {

    override val layoutId: Int = R.layout.item_business_description

    override val bindingFactory: (View) -> ViewBinding
        get() = ItemBusinessDescriptionBinding::bind

    override fun getInputTypeValue(): Int = InputType.TYPE_CLASS_TEXT
    override fun getHintResId(): Int = R.string.business_card_business_description
    override fun getMaxLength(): Int = 1000

    @SuppressLint("ClickableViewAccessibility")
    override fun setupEditText(editText: EditText) {
        // The required mark is appended to the hint only when isRequired() returns true.
        var hint: CharSequence = editText.context.getText(getHintResId())
        if (isRequired()) {
            hint = buildHintText(editText.context, hint.toString())
        }
        editText.hint = hint
        // Turns a finished touch on an unfocused field into a click so the click listener below fires
        editText.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP && !view.isFocused) {
                view.performClick()
            }
            // Returning false leaves the touch to the EditText, so focus and cursor handling still
            // happen.
            false
        }
        // Every click reaches onAboutClick, including clicks made from the touch release
        // above.
        editText.setClickListener {
            viewModel.onAboutClick()
        }
    }

    override fun onBind(
        position: Int,
        item: EditItem.BusinessDescription,
        viewHolder: BindingViewHolder,
        payloads: List<Any?>
    ) {
        onBind(position, item, viewHolder)
        // Rebinds the text whenever the view model's description changes, not only when the
        // adapter rebinds the row. Only the last bound holder observes.
        viewModel.about.removeObservers(lifecycleOwner)
        observeWith(viewModel.about) { description ->
            bindItem(description, viewHolder)
        }
    }

    override fun isForViewType(items: List<*>, position: Int) = items[position] is EditItem.BusinessDescription

    override fun onTextChanged(text: String?) {
        viewModel.onAboutChanged(text)
    }

    override fun setTextWithCursor(editText: EditText, text: String?) {
        super.setTextWithCursor(editText, text)
        // The cursor moves to the start so a long description is shown from its beginning.
        editText.setSelection(0)
    }
}
