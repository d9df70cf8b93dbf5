package editfield

import ai.sync.base.delegate.adapter.LambdaBindingAdapter.BindingViewHolder
import ai.sync.call.R
import ai.sync.calls.businesscard.feature.edit.EditItem
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.annotation.LayoutRes
import app.businesscard.editstate.EditViewModel
import viewutil.setDebouncedClickListener

class AddressFieldAdapter(viewModel: EditViewModel) :
    BusinessCardFieldAdapter<EditItem.Address>(viewModel) {

    override val inputType: Int = InputType.TYPE_TEXT_FLAG_MULTI_LINE or
            InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is EditItem.Address

    /**
     * Wrapping layout, so a multi-line address can grow the row.
     */
    @LayoutRes override val layoutId: Int = R.layout.item_business_details_edit_type_wrap
    override val hintRes: Int = R.string.business_card_business_address

    override fun configureEditText(editText: EditText) {
        super.configureEditText(editText)
        editText.apply {
            isElegantTextHeight = true
            setSingleLine(false)
            // With touch focus off, a tap fires the debounced click listener (onAddressClick) instead
            // of raising the keyboard.
            isFocusableInTouchMode = false
            setDebouncedClickListener { viewModel.onAddressClick() }
        }
    }

    /**
     * The payload bind runs the full bind first. Each address emission then rebinds the row with
     * that address's formattedAddress.
     */
    override fun onBind(position: Int, item: EditItem.Address, viewHolder: BindingViewHolder, payloads: List<Any?>) {
        onBind(position, item, viewHolder)
        // Only the last bound holder observes; it gets the latest address at once.
        viewModel.address.removeObservers(lifecycleOwner)
        viewModel.address.observeWith {
            bindItem(EditItem.Address(it.formattedAddress), viewHolder) }
    }

    /**
     * Edits are not reported here. The shown value comes from the observed formattedAddress.
     */
    override fun onValueChanged(view: View, item: String?, adapterPosition: Int) {
    }

    /**
     * Clearing the address triggers onRemoveAddress.
     */
    override fun onClearClicked() {
        viewModel.onRemoveAddress()
    }
}
