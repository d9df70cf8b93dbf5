/*
 * Binds a contact-form row for one custom field. The shared EditFieldAdapter base does the common
 * editing setup in onBind, and this class then overrides what the row shows with the field's own
 * name. The label, length cap, hint resource and plain-text input type are fixed per adapter and
 * read by that base.
 */
package app.contact.form

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.StringResources
import ai.sync.call.R
import android.content.Context
import android.text.InputType
import app.settings.ContactForm
import app.ui.binding.TypedNoteRowBinding as TextFieldEditBinding
import contact.edit2.EditFieldAdapter

class CustomFieldAdapter(
    viewModel: ContactForm,
    private val context: Context
) : EditFieldAdapter<ContactForm.FormItem.CustomFieldItem>(viewModel) {

    override val label: String = StringResources.getString(context, R.string.website_field)

    override val maxLength = 1000

    override val hintResId = R.string.custom_field

    override val inputType: Int = InputType.TYPE_CLASS_TEXT

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is ContactForm.FormItem.CustomFieldItem

    override fun onBind(
        position: Int,
        item: ContactForm.FormItem.CustomFieldItem,
        viewHolder: LambdaBindingAdapter.BindingViewHolder
    ) {
        super.onBind(position, item, viewHolder)
        // Runs after super.onBind, so the custom name replaces whatever the base wrote into these
        // views for this row.
        viewHolder.layout<TextFieldEditBinding> {
            // Both the type label and the hint show the custom field's own name, not a fixed
            // resource.
            viewType.setText(item.customField.name)
            editData.setHint(item.customField.name)
        }
    }
}
