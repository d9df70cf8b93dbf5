/*
 * Renders the section break for each Header item in the contact form from a fixed layout; the row
 * carries no data, so onBind does nothing.
 */
package app.contact.form

import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.call.R
import app.settings.ContactForm

class DividerItemAdapter : LambdaDelegateAdapter<ContactForm.FormItem.Header>() {
    override val layoutId = R.layout.item_divider_section

    override fun isForViewType(items: List<*>, position: Int) = items[position] is ContactForm.FormItem.Header

    override fun onBind(
        position: Int,
        item: ContactForm.FormItem.Header,
        viewHolder: LambdaDelegateAdapter.SimpleViewHolder
    ) = Unit

}
