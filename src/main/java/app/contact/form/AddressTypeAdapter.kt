package app.contact.form

import ai.sync.call.R
import android.content.Context
import android.text.InputType
import app.settings.ContactForm
import contact.edit2.SpinnerFieldAdapter
import contacttype.AddressType

/** An address row of the contact form: the address and its type (home, work, other). */
class AddressTypeAdapter(
    viewModel: ContactForm,
) : SpinnerFieldAdapter<ContactForm.FormItem.AddressItem>(viewModel) {

    override val maxLength = 1000

    override val hintResId = R.string.address

    override val inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS

    /** The spinner lists AddressType.values() in order, so the ordinal is the index. */
    override fun getSelectedIndex(item: ContactForm.FormItem.AddressItem): Int = item.addressType.ordinal

    override fun onOptionSelected(position: Int, item: ContactForm.FormItem.AddressItem) {
        item.addressType = AddressType.values()[position]
    }

    override fun getOptions(context: Context): List<String> = AddressType.values().map {
        context.getString(
            when (it) {
                AddressType.HOME -> R.string.address_type_home
                AddressType.WORK -> R.string.address_type_work
                AddressType.OTHER -> R.string.address_type_other
            }
        )
    }

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is ContactForm.FormItem.AddressItem
}
