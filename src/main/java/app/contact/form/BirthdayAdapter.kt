package app.contact.form

import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.call.R
import app.settings.ContactForm

/**
 * The form's CounterItem (a date's three counters; the birthday rows themselves are BirthdayItems,
 * drawn by EventFieldAdapter): an empty line. The forms in the tree build none; the delegate keeps
 * such an item from having nothing to draw it.
 */
class BirthdayAdapter : LambdaDelegateAdapter<ContactForm.FormItem.CounterItem>() {
    override val layoutId = R.layout.item_divider

    override fun isForViewType(items: List<*>, position: Int) = items[position] is ContactForm.FormItem.CounterItem

    override fun onBind(
        position: Int,
        item: ContactForm.FormItem.CounterItem,
        viewHolder: LambdaDelegateAdapter.SimpleViewHolder
    ) = Unit
}
