package app.contact.form

import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.call.R
import app.settings.ContactForm

/** Footer items, which open each block of the contact form (phones, emails, ...), are drawn as a block divider. */
class DividerAdapter : LambdaDelegateAdapter<ContactForm.FormItem.Footer>() {
    override val layoutId = R.layout.item_section_divider

    override fun isForViewType(items: List<*>, position: Int) = items[position] is ContactForm.FormItem.Footer

    override fun onBind(
        position: Int,
        item: ContactForm.FormItem.Footer,
        viewHolder: LambdaDelegateAdapter.SimpleViewHolder
    ) = Unit
}
