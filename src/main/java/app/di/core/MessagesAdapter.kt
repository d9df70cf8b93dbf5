/*
 * Binds each String row to its text and a popup menu whose edit and delete entries call
 * MessagesViewModel with that row's text. Rows are handled purely by their string value, with no
 * separate id.
 */
package app.di.core

import adapter.BaseDelegateAdapter
import ai.sync.base.ui.contextOf
import ai.sync.call.R
import app.ui.binding.ListItemMessagesBinding
import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding
import viewutil.MenuPopupWindow

class MessagesAdapter(private val context: Context, private val viewModel: MessagesViewModel) :
    BaseDelegateAdapter<String>() {

    override val layoutId: Int = R.layout.list_item_messages
    override val binder: (View) -> ViewBinding = ListItemMessagesBinding::bind

    /**
     * This delegate claims only positions that hold a String.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is String

    override fun bindItem(position: Int, item: String, viewHolder: ViewHolder) {
        viewHolder.layout<ListItemMessagesBinding> {
            messageText.text = item

            // A fresh popup is built on every bind. Its click actions are set only when the button
            // is tapped, capturing the item bound at that time.
            val menuPopupWindow = MenuPopupWindow(contextOf(), R.layout.menu_edit_message)

            moreMenuButton.setOnClickListener {
                menuPopupWindow.setItemClickAction(R.id.menu_edit_message) { viewModel.editMessage(item) }
                menuPopupWindow.setItemClickAction(R.id.menu_delete_message) {
                    viewModel.deleteMessage(
                        item
                    )
                }
                menuPopupWindow.showAsDropDown(moreMenuButton)
            }
        }
    }
}
