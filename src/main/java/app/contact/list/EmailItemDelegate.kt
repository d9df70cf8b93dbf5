/*
 * Shows a contact's email address as a row in the shared item_contact layout, with a fixed email
 * title and a mail icon. Tapping the row hands the address to the router's sendEmail.
 */
package app.contact.list

import adapter.BaseDelegateAdapter
import ai.sync.call.R
import app.ui.binding.ContactActionsBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import app.account2.setViewVisible
import app.dialer.ContactActionRouter
import contact2.ContactExtendedData
import viewutil.setRootClickListener

class EmailItemDelegate(
    private val activityNavigation: ContactActionRouter,
) : BaseDelegateAdapter<ContactExtendedData.Email>() {

    override val layoutId: Int = R.layout.item_contact
    override val binder: (View) -> ViewBinding = ContactActionsBinding::bind

    /**
     * Matches only Email items, so the list gives each row to the delegate for its data type.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is ContactExtendedData.Email
    }

    override fun bindItem(position: Int, item: ContactExtendedData.Email, viewHolder: ViewHolder) {
        viewHolder.layout<ContactActionsBinding> {
            titleText.setText(R.string.email)
            viewContent.text = item.address
            viewCall.setViewVisible(true)
            viewCall.setImageResource(R.drawable.ic_mail)

            setRootClickListener {
                activityNavigation.sendEmail(item.address)
            }
        }
    }
}
