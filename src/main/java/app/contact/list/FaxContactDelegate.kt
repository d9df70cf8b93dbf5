/*
 * Renders fax numbers in the contact list as display-only rows: the delegate claims Phone items
 * typed FAX, then fills the title and the formatted number, and attaches no click action or action
 * icon.
 */
package app.contact.list

import adapter.BaseDelegateAdapter
import ai.sync.call.R
import app.ui.binding.ContactActionsBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import contact2.ContactExtendedData.Phone
import app.util2.PhoneFormatter
import app.util2.wrapForBidi
import contacttype.ContactPhoneType

class FaxContactDelegate(
    private val phoneNumberHelper: PhoneFormatter
) : BaseDelegateAdapter<Phone>() {

    override val layoutId: Int = R.layout.item_contact

    override val binder: (View) -> ViewBinding = ContactActionsBinding::bind

    /**
     * Both the class and the phone type must match, so a Phone of any other type is rejected by
     * this delegate.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        val item = items[position]
        return item is Phone && item.type == ContactPhoneType.FAX
    }

    override fun bindItem(position: Int, item: Phone, viewHolder: ViewHolder) {
        viewHolder.layout<ContactActionsBinding> {
            titleText.setText(R.string.fax)
            viewContent.text = wrapForBidi(phoneNumberHelper.formatForDisplay(item.phone))
        }
    }

}
