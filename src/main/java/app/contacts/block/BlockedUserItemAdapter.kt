/*
 * Binds one blocked or disabled contact into a contact card row for the delegate list adapter. It
 * sets the avatar, the name and number lines, and a popup menu. Each bind builds a fresh
 * MenuPopupWindow for that row's contact, so a menu click always acts on the item bound at that
 * moment. The phone number is formatted by PhoneFormatter and passed through wrapForBidi before it
 * is shown in either text field.
 */
package app.contacts.block

import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.ContactCardBinding
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.account2.isDarkMode
import app.account2.setViewVisible
import app.util2.PhoneFormatter
import app.util2.wrapForBidi
import disabled.contacts.DisabledContact
import adapter.BaseDelegateAdapter
import viewutil.MenuPopupWindow

class BlockedUserItemAdapter constructor(
        private val viewModel: DisabledCallerContract,
        private val phoneNumberHelper: PhoneFormatter
) : BaseDelegateAdapter<DisabledContact>() {

    override val layoutId: Int = R.layout.list_item_block_user

    override val binder: (View) -> ViewBinding = ContactCardBinding::bind

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is DisabledContact

    override fun bindItem(position: Int, item: DisabledContact, viewHolder: BaseDelegateAdapter.ViewHolder) {
        viewHolder.layout<ContactCardBinding> {
            contactImage.setAvatar(item.icon, !context.isDarkMode())
            val formattedNumber = phoneNumberHelper.formatForDisplay(item.phone).wrapForBidi()
            // Holders are reused, so both branches must set the second line's visibility. With a
            // name of "Ann", the number goes under it. With an empty name, the number becomes the
            // title and the second line is hidden.
            if (item.name.isNotEmpty()) {
                contactNameText.text = item.name
                contactPositionText.text = formattedNumber
                contactPositionText.setViewVisible(true)
            } else {
                contactNameText.text = formattedNumber
                contactPositionText.setViewVisible(false)
            }

            // The single menu row gets its label from a string resource. Clicking it passes the
            // contact's phone to viewModel.disableCaller.
            val menu = MenuPopupWindow(context, R.layout.menu_item_unblock).apply {
                findView<TextView>(R.id.menu_text)?.text = context.getString(R.string.enable_assistant)
                setItemClickAction(R.id.menu_text) { viewModel.disableCaller(item.phone) }
            }
            more.setOnClickListener {
                menu.showAsDropDown(more)
            }
        }
    }
}
