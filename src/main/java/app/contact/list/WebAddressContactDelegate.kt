/*
 * Renders a contact's web addresses as rows that open the address when tapped. Every Url item
 * matches, with no further type check. bindItem shows the stored text unchanged, and a scheme is
 * only added through DomainUtils.ensureHttp at the moment the row is clicked.
 */
package app.contact.list

import adapter.BaseDelegateAdapter
import ai.sync.call.R
import app.ui.binding.ContactActionsBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import viewutil.setRootDebouncedClickListener
import contact2.ContactExtendedData.Url
import app.dialer.ContactActionRouter
import app.account2.DomainUtils
import app.account2.setViewVisible

class WebAddressContactDelegate(private val activityNavigation: ContactActionRouter) :
    BaseDelegateAdapter<Url>() {

    override val layoutId: Int = R.layout.item_contact

    override val binder: (View) -> ViewBinding = ContactActionsBinding::bind

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        val item = items[position]
        return item is Url
    }

    override fun bindItem(position: Int, item: Url, viewHolder: ViewHolder) {
        viewHolder.layout<ContactActionsBinding> {
            titleText.setText(R.string.web_address)
            viewContent.text = item.url
            // The call view is reused to show a web icon, while the open action itself is attached
            // to the row root.
            viewCall.setViewVisible(true)
            viewCall.setImageResource(R.drawable.ic_web)

            // Clicking the whole row opens the address
            setRootDebouncedClickListener {
                activityNavigation.openWebsite(DomainUtils.ensureHttp(item.url))
            }
        }
    }

}
