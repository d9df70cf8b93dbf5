/*
 * Shows one custom field of a contact as a plain row in the shared item_contact layout, with the
 * action icon hidden.
 */
package app.contact.list

import adapter.BaseDelegateAdapter
import ai.sync.call.R
import app.ui.binding.ContactActionsBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import app.account2.setViewVisible
import contact2.ContactExtendedData
import viewutil.setRootClickListener

class LabelItemDelegate : BaseDelegateAdapter<ContactExtendedData.CustomFieldItem>() {

    override val layoutId: Int = R.layout.item_contact
    override val binder: (View) -> ViewBinding = ContactActionsBinding::bind

    /**
     * Matches only CustomFieldItem entries, so each custom field in the mixed contact list gets
     * this row type.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is ContactExtendedData.CustomFieldItem
    }

    override fun bindItem(position: Int, item: ContactExtendedData.CustomFieldItem, viewHolder: ViewHolder) {
        viewHolder.layout<ContactActionsBinding> {
            // The title is the field name and the content its value for this contact.
            titleText.text = item.customField.name
            viewContent.text = item.customFieldValue.value
            viewCall.setViewVisible(false)
            viewCall.setImageResource(R.drawable.ic_mail)

            setRootClickListener {
            }
        }
    }
}
