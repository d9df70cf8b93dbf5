package app.contact.form

import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.call.R
import app.settings.ContactForm

/**
 * The form's Placeholder item, the place of a row still to be added: an empty line. The forms in
 * the tree build none; the delegate keeps such an item from having nothing to draw it.
 */
class AddAddressAdapter : LambdaDelegateAdapter<ContactForm.FormItem.Placeholder>() {
    override val layoutId = R.layout.item_divider

    override fun isForViewType(items: List<*>, position: Int) = items[position] is ContactForm.FormItem.Placeholder

    override fun onBind(
        position: Int,
        item: ContactForm.FormItem.Placeholder,
        viewHolder: LambdaDelegateAdapter.SimpleViewHolder
    ) = Unit
}
