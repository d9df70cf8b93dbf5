/*
 * Shows a contact's postal address as a row in the shared item_contact layout. The title joins a
 * generic address label with the address type. The content is the raw address, and a place icon
 * appears. Tapping the row passes the address text to the router's openMap.
 */
package app.contact.list

import adapter.BaseDelegateAdapter
import contacttype.AddressType
import ai.sync.call.R
import app.ui.binding.ContactActionsBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import app.account2.setViewVisible
import app.dialer.ContactActionRouter
import contact2.ContactExtendedData
import viewutil.setRootClickListener

class AddressItemDelegate(
    private val activityNavigation: ContactActionRouter,
) : BaseDelegateAdapter<ContactExtendedData.Address>() {

    override val layoutId: Int = R.layout.item_contact
    override val binder: (View) -> ViewBinding = ContactActionsBinding::bind

    /**
     * Claims a position only when the item there is an Address, so a mixed list of contact data
     * sends each row to the delegate for its kind.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is ContactExtendedData.Address
    }

    override fun bindItem(position: Int, item: ContactExtendedData.Address, viewHolder: ViewHolder) {
        viewHolder.layout<ContactActionsBinding> {
            titleText.text = formatAddress(root, item)
            viewContent.text = item.address
            viewCall.setViewVisible(true)
            viewCall.setImageResource(R.drawable.ic_place)

            setRootClickListener {
                activityNavigation.openMap(item.address)
            }
        }
    }

    /**
     * The when covers HOME, WORK and OTHER with no else branch, so a new AddressType needs a label
     * here. For example, WORK gives the address string, a space, then the work label.
     */
    private fun formatAddress(view: View, item: ContactExtendedData.Address): String {
        val addressTypeLabel = when(item.type) {
            AddressType.HOME -> R.string.address_type_home
            AddressType.WORK -> R.string.address_type_work
            AddressType.OTHER -> R.string.other_label
        }

        return "${view.context.getString(R.string.address)} ${view.context.getString(addressTypeLabel)}"
    }
}
