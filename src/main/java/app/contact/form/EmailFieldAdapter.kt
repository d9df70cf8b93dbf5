/*
 * Binds an email row of the contact form on top of EditFieldAdapter. It sets a 100-character cap
 * and the email-address keyboard variant, and adds a per-item validation error on the text field.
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

class EmailFieldAdapter(
    viewModel: ContactForm,
    private val context: Context
) : EditFieldAdapter<ContactForm.FormItem.EmailItem>(viewModel) {

    override val maxLength = 100

    override val label: String = StringResources.getString(context, R.string.email)

    override val hintResId = R.string.email

    override val inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is ContactForm.FormItem.EmailItem

    override fun onBind(
        position: Int,
        item: ContactForm.FormItem.EmailItem,
        viewHolder: LambdaBindingAdapter.BindingViewHolder
    ) {
        super.onBind(position, item, viewHolder)
        viewHolder.layout<TextFieldEditBinding> {
            // The error is redrawn on every bind. When showValidationError is false the code
            // passes null, which clears any error left on a recycled view by an earlier item.
            val errorCode = if (item.showValidationError) R.string.email_validation_error else null
            editData.setError(
                errorCode?.let { context.getString(it) }
            )
        }
    }
}
