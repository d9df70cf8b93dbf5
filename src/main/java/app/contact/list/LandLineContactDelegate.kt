/*
 * Renders land-line numbers as contact rows that start a call when tapped. The list picks this
 * delegate through isForViewType for Phone items typed LAND_LINE. bindItem formats the number
 * once, shows it beside a phone icon, and passes that same formatted text to
 * ContactActionRouter.call on a row click.
 */
package app.contact.list

import adapter.BaseDelegateAdapter
import ai.sync.call.R
import app.ui.binding.ContactActionsBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import viewutil.setRootDebouncedClickListener
import contact2.ContactExtendedData.Phone
import app.util2.PhoneFormatter
import app.util2.wrapForBidi
import app.dialer.ContactActionRouter
import contacttype.ContactPhoneType
import app.account2.setViewVisible

class LandLineContactDelegate(
    private val activityNavigation: ContactActionRouter,
    private val phoneNumberHelper: PhoneFormatter
) : BaseDelegateAdapter<Phone>() {

    override val layoutId: Int = R.layout.item_contact

    override val binder: (View) -> ViewBinding = ContactActionsBinding::bind

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        val item = items[position]
        return item is Phone && item.type == ContactPhoneType.LAND_LINE
    }

    override fun bindItem(position: Int, item: Phone, viewHolder: ViewHolder) {
        viewHolder.layout<ContactActionsBinding> {
            // The number is formatted once, so the text shown and the string handed to the call
            // action are the same value.
            val phoneValue = phoneNumberHelper.formatForDisplay(item.phone)
            titleText.setText(R.string.land_line)
            viewContent.text = wrapForBidi(phoneValue)
            viewCall.setViewVisible(true)
            // The call view only serves as an icon here, because the click handler is set on the
            // row root instead.
            viewCall.setImageResource(R.drawable.ic_phone_small)

            // Clicking the whole row starts a call
            setRootDebouncedClickListener {
                activityNavigation.call(phoneValue)
            }
        }
    }

}
