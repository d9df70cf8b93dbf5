/*
 * Renders mobile numbers with call, message and optional WhatsApp actions. Items are
 * PhoneWithWhatsApp wrappers, matched when the inner phone is typed MOBILE. Each bind formats the
 * number once. The call icon and the number text both dial that formatted string, the message icon
 * passes the raw Phone to SendSmsListener, and WhatsApp receives the normalized number instead.
 */
package app.contact.list

import adapter.BaseDelegateAdapter
import ai.sync.call.R
import app.ui.binding.ContactActionsBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import viewutil.setDebouncedClickListener
import contact2.ContactExtendedData.PhoneWithWhatsApp
import app.util2.PhoneFormatter
import app.util2.wrapForBidi
import app.dialer.ContactActionRouter
import contacttype.ContactPhoneType
import app.account2.setViewVisible

class MobileContactDelegate(
    private val activityNavigation: ContactActionRouter,
    private val phoneNumberHelper: PhoneFormatter,
    private val onSendSmsListener: SendSmsListener
) : BaseDelegateAdapter<PhoneWithWhatsApp>() {

    override val layoutId: Int = R.layout.item_contact

    override val binder: (View) -> ViewBinding = ContactActionsBinding::bind

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        val item = items[position]
        return item is PhoneWithWhatsApp && item.phone.type == ContactPhoneType.MOBILE
    }

    override fun bindItem(position: Int, item: PhoneWithWhatsApp, viewHolder: ViewHolder) {
        viewHolder.layout<ContactActionsBinding> {
            titleText.setText(R.string.mobile)
            val phoneValue = phoneNumberHelper.formatForDisplay(item.phone.phone)
            viewContent.text = wrapForBidi(phoneValue)
            // When WhatsApp is not installed, the icon is hidden and its click handler cleared.
            // This way a view bound earlier with WhatsApp shown keeps no handler from that earlier
            // bind.
            if (item.whatsAppInstalled) {
                ivWhatsapp.visibility = View.VISIBLE
                ivWhatsapp.setDebouncedClickListener {
                    activityNavigation.openWhatsApp(item.phone.normalizedPhoneNumber)
                }
            } else {
                ivWhatsapp.visibility = View.GONE
                ivWhatsapp.setOnClickListener(null)
            }
            // The message and call icons are shown on every mobile row, whatever the WhatsApp flag
            // says.
            viewMessage.setViewVisible(true)
            viewCall.setViewVisible(true)
            viewMessage.setImageResource(R.drawable.ic_chat)
            viewCall.setImageResource(R.drawable.ic_phone_small)
            viewMessage.setDebouncedClickListener {
                onSendSmsListener.onSendSms(item.phone)
            }
            viewCall.setDebouncedClickListener {
                activityNavigation.call(phoneValue)
            }
            viewContent.setDebouncedClickListener {
                activityNavigation.call(phoneValue)
            }
        }
    }

}
