/*
 * Binds a phone row of the contact form on top of SpinnerFieldAdapter: a phone-keyboard text field
 * plus a type spinner whose entries come from getOptions. Selection works in both directions
 * through ContactPhoneType positions. After the base binding, onBind applies per-item visibility,
 * enabled state, text colour, validation error and the clear button.
 */
package app.contact.form

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.BindingContext
import ai.sync.call.R
import android.content.Context
import android.text.InputType
import android.view.View
import androidx.core.content.ContextCompat
import app.account2.getStringRes
import app.settings.ContactForm
import app.ui.binding.DataFieldBinding as PhoneEditBinding
import contact.edit2.SpinnerFieldAdapter
import contacttype.ContactPhoneType
import viewutil.setVisible

class PhoneFieldAdapter(
    viewModel: ContactForm,
) : SpinnerFieldAdapter<ContactForm.FormItem.PhoneItem>(viewModel) {

    override val maxLength = 100

    override val hintResId = R.string.phone

    override val inputType = InputType.TYPE_CLASS_PHONE

    /**
     * The ordinal serves as the spinner index because getOptions lists ContactPhoneType.values() in the
     * same order.
     */
    override fun getSelectedIndex(item: ContactForm.FormItem.PhoneItem): Int {
        return item.phoneType.ordinal
    }

    override fun onOptionSelected(position: Int, item: ContactForm.FormItem.PhoneItem) {
        // Reads back from the same values() array the spinner labels were built from, so any row
        // the spinner offers maps to a valid type.
        item.phoneType = ContactPhoneType.values()[position]
    }

    override fun getOptions(context: Context): List<String> =
        ContactPhoneType.values().map { getPhoneLabelStringRes(it) }.map { it.getStringRes(context) }

    /**
     * The when covers every ContactPhoneType, so adding an enum value will not compile until it
     * gets a label here.
     */
    private fun getPhoneLabelStringRes(phoneType: ContactPhoneType): Int {
        return when (phoneType) {
            ContactPhoneType.MOBILE -> R.string.mobile
            ContactPhoneType.LAND_LINE -> R.string.land_line
            ContactPhoneType.FAX -> R.string.fax
        }
    }

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is ContactForm.FormItem.PhoneItem

    override fun onBind(
        position: Int,
        item: ContactForm.FormItem.PhoneItem,
        viewHolder: LambdaBindingAdapter.BindingViewHolder
    ) {
        super.onBind(position, item, viewHolder)

        viewHolder.layout<PhoneEditBinding> {
            editDataWt.textAlignment = View.TEXT_ALIGNMENT_VIEW_START

            editDataWt.setVisible(item.isVisible)
            viewTypeSpinner.setVisible(item.isVisible)

            editDataWt.isEnabled = item.isEnabled
            // A disabled row keeps its number visible but drawn in the disabled colour; visibility
            // is controlled only by isVisible above.
            val editPhoneColor = when (item.isEnabled) {
                true -> R.color.edit_phone_enabled
                else -> R.color.edit_phone_disabled
            }.let { color -> ContextCompat.getColor(BindingContext.getContext(this), color) }
            editDataWt.setTextColor(editPhoneColor)

            val emptyPhoneNumberError = when (item.showValidationError) {
                true -> R.string.empty_number_validation_error.let { error ->
                    BindingContext.getContext(this).getString(error)
                }
                else -> null
            }
            // Set on every bind; null clears an error left on a recycled view.
            editDataWt.error = emptyPhoneNumberError

            // INVISIBLE rather than GONE keeps the button's space, so the field width stays the
            // same whether or not the button shows.
            clearDataButton.visibility = if(item.value.isEmpty() || !item.isEnabled) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
    }
}
