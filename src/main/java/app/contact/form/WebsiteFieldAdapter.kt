/*
 * Binds a website row of the contact form entirely through the EditFieldAdapter base. It only
 * supplies the label, a 1000-character cap, the hint and the URI keyboard variant, and claims
 * WebsiteItem rows.
 */
package app.contact.form

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import android.content.Context
import android.text.InputType
import app.settings.ContactForm
import contact.edit2.EditFieldAdapter

class WebsiteFieldAdapter(
    viewModel: ContactForm,
    private val context: Context
) : EditFieldAdapter<ContactForm.FormItem.WebsiteItem>(viewModel) {

    override val label: String = StringResources.getString(context, R.string.website_field)

    override val maxLength = 1000

    override val hintResId = R.string.website_field

    override val inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is ContactForm.FormItem.WebsiteItem

}
